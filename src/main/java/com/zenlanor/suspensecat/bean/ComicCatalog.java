/*
 * Describes one chapter of a comic: its id, name, orderNum position and page-view count. It is
 * Serializable, so it can be put into a Bundle or an Intent extra.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

public class ComicCatalog implements Serializable {
    /**
     * CatalogItemClickListener compares this id with the ones it has already seen to decide
     * whether a chapter has been read before.
     */
    private long id;
    private String name;
    private int orderNum;
    private long pageView;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public long getPageView() {
        return pageView;
    }

    public void setPageView(long pageView) {
        this.pageView = pageView;
    }
}

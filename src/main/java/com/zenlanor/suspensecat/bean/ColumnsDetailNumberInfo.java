/*
 * Holds one list entry with its own id, an articleId and a cartoonNumber, set and read through
 * plain accessors.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

/**
 * 专栏详情中的列表数
 */

public class ColumnsDetailNumberInfo implements Serializable{
    private long id;
    private long articleId;
    /**
     * Kept as a String, so no numeric parsing or validation happens here, and a value such as "12"
     * stays text.
     */
    private String cartoonNumber;

    public long getArticleId() {
        return articleId;
    }

    public String getCartoonNumber() {
        return cartoonNumber;
    }

    public long getId() {
        return id;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setCartoonNumber(String cartoonNumber) {
        this.cartoonNumber = cartoonNumber;
    }

    public void setId(long id) {
        this.id = id;
    }
}

/*
 * Holds one page of chapters for the catalog list, which CatalogLoadMoreListener and
 * CatalogRefreshListener request 20 at a time.
 */
package com.zenlanor.suspensecat.bean;

import java.util.List;

/**
 * One page of a paged list: pageNum is the page returned, and the next request asks for pageNum + 1.
 */
public class ComicCatalogInfo {
    private int pageNum;
    private boolean firstPage;
    private boolean lastPage;
    private List<ComicCatalog> list;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public List<ComicCatalog> getList() {
        return list;
    }
}

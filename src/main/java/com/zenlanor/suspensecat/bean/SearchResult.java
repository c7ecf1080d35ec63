/*
 * Holds one page of ResultComicContent search hits together with its page number and its
 * first-page and last-page flags, all of them read-only through getters.
 */
package com.zenlanor.suspensecat.bean;

import java.util.ArrayList;

/**
 * One page of a paged list: pageNum is the page returned, and the next request asks for pageNum + 1.
 */
public class SearchResult {
    private int pageNum;
    private boolean firstPage;
    private boolean lastPage;
    private ArrayList<ResultComicContent> list;

    public int getPageNum() {
        return pageNum;
    }

    public boolean isFirstPage() {
        return firstPage;
    }

    public boolean isLastPage() {
        return lastPage;
    }

    public ArrayList<ResultComicContent> getList() {
        return list;
    }
}

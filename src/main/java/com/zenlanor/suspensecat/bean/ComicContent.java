/*
 * Holds one batch of a chapter's pictures; lastPage marks the final batch.
 */
package com.zenlanor.suspensecat.bean;

import java.util.List;

public class ComicContent {
    private List<ComicContentPic> list;
    private boolean lastPage;

    public List<ComicContentPic> getList() {
        return list;
    }

    public boolean isLastPage() {
        return lastPage;
    }
}

/*
 * Requests the next page of chapter comments when the comment list reaches its end. The order,
 * chapter id, cursor and page number are read from the activity at that moment. The activity must
 * keep lastCommentId and currentCommentPage current after each load, because this listener only
 * reads them.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

class ComicContentCommentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ComicContentActivity activity;

    ComicContentCommentLoadMoreListener(ComicContentActivity comicContentActivity) {
        this.activity = comicContentActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        // Order 1 pages by cursor from lastCommentId with -1 as the page. The hot order pages by
        // number with currentCommentPage + 1 and an empty cursor.
        if (this.activity.commentOrder == 1) {
            // Type 2 is the same value the reload callback passes, so both requests fetch the same
            // comment list.
            this.activity.loadComments(CatApplication.getToken(), 2, this.activity.comicCatalog.getId(), this.activity.commentOrder, this.activity.lastCommentId, -1);
        } else {
            this.activity.loadComments(CatApplication.getToken(), 2, this.activity.comicCatalog.getId(), this.activity.commentOrder, "", this.activity.currentCommentPage + 1);
        }
    }
}

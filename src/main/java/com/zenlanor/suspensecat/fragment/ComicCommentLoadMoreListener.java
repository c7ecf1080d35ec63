/*
 * Fetches the next batch of comments when ComicCommentsFragment's list reaches its end. It takes
 * comicId, commentOrder, lastCommentId and currentPage from the fragment, and the second argument
 * is always 1.
 */
package com.zenlanor.suspensecat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

class ComicCommentLoadMoreListener
        implements BaseQuickAdapter.RequestLoadMoreListener {
    final ComicCommentsFragment commentFragment;

    ComicCommentLoadMoreListener(ComicCommentsFragment commentFragment) {
        this.commentFragment = commentFragment;
    }

    @Override
    public void onLoadMoreRequested() {
        // A comicId of -1 skips the request entirely.
        if (this.commentFragment.comicId != -1L) {
            // Order 1 pages by cursor (lastCommentId, page -1); any other order pages by number,
            // asking for currentPage + 1.
            if (this.commentFragment.commentOrder == 1) {
                // Continues after the comment named by lastCommentId, so the fragment has to keep
                // that id current after every load.
                this.commentFragment.loadComments(CatApplication.getToken(), 1, this.commentFragment.comicId, this.commentFragment.commentOrder, this.commentFragment.lastCommentId, -1);
            } else {
                // With currentPage 3 this asks for page 4 and sends an empty lastCommentId, and
                // commentOrder is passed on unchanged.
                this.commentFragment.loadComments(CatApplication.getToken(), 1, this.commentFragment.comicId, this.commentFragment.commentOrder, "", this.commentFragment.currentPage + 1);
            }
        }
    }
}

/*
 * Handles pull-to-refresh in ComicCommentsFragment by reloading the first batch of comments. It
 * uses the same argument pairs as ComicCommentDeleteCallback, so refresh and delete leave the list
 * in the same state.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlanor.suspensecat.CatApplication;

class ComicCommentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ComicCommentsFragment fragment;

    ComicCommentRefreshListener(ComicCommentsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        // comicId -1 means no comic is set, so the spinner is stopped without a request.
        // commentOrder 1 reloads with one set of arguments, and any other value with the other
        // set.
        if (fragment.comicId != -1) {
            if (fragment.commentOrder == 1) {
                // An empty cursor together with page -1 restarts order 1 from the top.
                fragment.loadComments(CatApplication.getToken(), 1, fragment.comicId, 1, "", -1);
            } else {
                // Every other order restarts at page 1 as order 2.
                fragment.loadComments(CatApplication.getToken(), 1, fragment.comicId, 2, "", 1);
            }
        } else {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}

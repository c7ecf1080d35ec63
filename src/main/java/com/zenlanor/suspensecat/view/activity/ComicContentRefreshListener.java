/*
 * Reloads the comments of the chapter shown in ComicContentActivity when the user swipes to
 * refresh. The activity's commentOrder field picks which argument set goes to loadComments.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlanor.suspensecat.CatApplication;

class ComicContentRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ComicContentActivity activity;

    ComicContentRefreshListener(ComicContentActivity comicContentActivity) {
        this.activity = comicContentActivity;
    }

    @Override
    public void onRefresh() {
        // Both branches pass an empty string. Order 1 passes -1 as the last argument; the hot
        // order passes 1.
        if (this.activity.commentOrder == 1) {
            // comicCatalog is read when the refresh fires, so the activity must already have a
            // chapter set. Any commentOrder other than 1 takes the second call.
            this.activity.loadComments(CatApplication.getToken(), 2, this.activity.comicCatalog.getId(), 1, "", -1);
        } else {
            this.activity.loadComments(CatApplication.getToken(), 2, this.activity.comicCatalog.getId(), 2, "", 1);
        }
    }
}

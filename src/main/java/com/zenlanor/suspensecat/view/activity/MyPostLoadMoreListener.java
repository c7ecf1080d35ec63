/*
 * Asks MyPostActivity for the page after currentPage, 20 posts per page with the current login
 * token, when the adapter requests more.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

class MyPostLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final MyPostActivity activity;

    MyPostLoadMoreListener(MyPostActivity myPostActivity) {
        this.activity = myPostActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        // currentPage only changes when MyPostListCallback succeeds, so after a failure this asks
        // for the same page again.
        activity.loadPosts(activity.currentPage + 1, 20, CatApplication.getToken());
    }
}

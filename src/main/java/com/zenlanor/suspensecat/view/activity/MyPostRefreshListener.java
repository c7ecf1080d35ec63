/*
 * A swipe to refresh reloads the user's posts from page 1, 20 per page, using the current login
 * token.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlanor.suspensecat.CatApplication;

class MyPostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final MyPostActivity activity;

    MyPostRefreshListener(MyPostActivity myPostActivity) {
        activity = myPostActivity;
    }

    @Override
    public void onRefresh() {
        activity.loadPosts(1, 20, CatApplication.getToken());
    }
}

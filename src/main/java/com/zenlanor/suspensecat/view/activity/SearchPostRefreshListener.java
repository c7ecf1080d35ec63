/*
 * Reruns the last post search when the SearchPostActivity list is pulled to refresh. It uses the
 * keyword stored by SearchPostEditorActionListener and the arguments 1 and 20.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;

import com.zenlanor.suspensecat.CatApplication;

class SearchPostRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final SearchPostActivity activity;

    SearchPostRefreshListener(SearchPostActivity searchPostActivity) {
        this.activity = searchPostActivity;
    }

    @Override
    public void onRefresh() {
        // Before any search there is no keyword to rerun, so the pull only ends.
        if (TextUtils.isEmpty(this.activity.keyword)) {
            this.activity.refreshLayout.setRefreshing(false);
            return;
        }
        // In this branch the refresh indicator is left running when loadPosts is called.
        this.activity.loadPosts(1, 20, this.activity.keyword, CatApplication.getToken());
    }
}

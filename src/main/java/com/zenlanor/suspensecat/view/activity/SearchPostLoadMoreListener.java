/*
 * Load-more listener for post search: each request asks for the page after currentPage with the
 * current keyword and token.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

class SearchPostLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final SearchPostActivity activity;

    SearchPostLoadMoreListener(final SearchPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        // Page size is fixed at 20. For example, with currentPage 2 this asks for page 3.
        activity.loadPosts(activity.currentPage + 1, 20, activity.keyword,
                CatApplication.getToken());
    }
}

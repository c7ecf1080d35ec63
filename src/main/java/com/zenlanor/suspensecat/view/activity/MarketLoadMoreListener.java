/*
 * Fetches the next page of market comments at 20 per page, reusing the activity's current author
 * filter and sort order. For example, currentPage 2 requests page 3.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

class MarketLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final MarketPostContentActivity activity;

    MarketLoadMoreListener(MarketPostContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadComments(activity.postId, activity.currentPage + 1, 20, activity.onlyMaster, activity.orderType, CatApplication.getToken());
    }
}

/*
 * Requests the next page of tag search results, 18 per page. Nothing is requested while no tag is
 * set.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class SearchLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final SearchTagResultActivity activity;

    SearchLoadMoreListener(SearchTagResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMoreRequested() {
        if (activity.tagInfo != null) {
            activity.loadTagPosts(activity.tagInfo, activity.currentPage + 1, 18);
        }
    }
}

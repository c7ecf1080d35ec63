/*
 * When the adapter asks for more, this loads the next page of comics for the activity's type, 18
 * per page. That is one past the current page.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MoreComicsLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final MoreComicsActivity activity;

    MoreComicsLoadMoreListener(MoreComicsActivity moreComicsActivity) {
        activity = moreComicsActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadComics(activity.type, activity.currentPage + 1, 18);
    }
}

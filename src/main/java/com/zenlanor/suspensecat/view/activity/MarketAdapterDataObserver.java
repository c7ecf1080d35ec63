package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.RecyclerView;

import com.zenlanor.library.HeaderDecoration;

/**
 * Keeps the header decoration in step with the comment list.
 */
class MarketAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    final MarketPostContentActivity activity;
    final HeaderDecoration loadMoreHelper;

    MarketAdapterDataObserver(MarketPostContentActivity activity, HeaderDecoration loadMoreHelper) {
        this.activity = activity;
        this.loadMoreHelper = loadMoreHelper;
    }

    @Override
    public void onChanged() {
        // Only a full data change recomputes the headers. Item-range notifications do not reach
        // this observer method.
        loadMoreHelper.invalidateHeaders();
    }
}

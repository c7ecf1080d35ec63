/*
 * Rebuilds the header decoration's cached headers when the whole adapter reports a change. Range
 * notifications keep the base class's empty handlers, so they leave the headers as they are.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.RecyclerView;

import com.zenlanor.library.HeaderDecoration;

class MarketAdapterDataObserver extends RecyclerView.AdapterDataObserver {
    final MarketPostContentActivity activity;
    final HeaderDecoration headerDecoration;

    MarketAdapterDataObserver(MarketPostContentActivity activity, HeaderDecoration headerDecoration) {
        this.activity = activity;
        this.headerDecoration = headerDecoration;
    }

    @Override
    public void onChanged() {
        headerDecoration.invalidateHeaders();
    }
}

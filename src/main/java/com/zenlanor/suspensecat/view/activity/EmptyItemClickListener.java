/*
 * Accepts item clicks from an ItemTouchHelperListener and ignores them, so those taps have no
 * effect.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.zenlanor.library.ItemTouchHelperListener;

class EmptyItemClickListener implements ItemTouchHelperListener.OnItemClickListener {

    private final MarketPostContentActivity activity;

    EmptyItemClickListener(MarketPostContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {

    }
}

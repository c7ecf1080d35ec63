/*
 * A click listener made for each bound row; it forwards clicks to the adapter's itemClickListener
 * together with the row position it was built with.
 */
package com.zenlanor.suspensecat.adapter;

import android.view.View;

/**
 * Passes the click and the position fixed at bind time to the adapter's itemClickListener, if one
 * is set.
 */
class MarketPostCommentAuthorClickListener implements View.OnClickListener {

    final MarketPostCommentAdapter adapter;
    /**
     * Fixed at construction; the position is not looked up again when the click comes.
     */
    final int position;

    MarketPostCommentAuthorClickListener(MarketPostCommentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }


    @Override
    public void onClick(View v) {
        // itemClickListener is read when the click happens, so a listener set after binding still
        // receives it.
        if (adapter.itemClickListener != null) {
            adapter.itemClickListener.onItemClick(v, position);
        }
    }
}

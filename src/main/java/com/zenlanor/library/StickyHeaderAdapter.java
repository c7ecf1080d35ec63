/*
 * The contract HeaderDecoration needs from an adapter: a header id for each position, plus
 * creating a header holder and binding it for a position.
 */
package com.zenlanor.library;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * Adapter side of the sticky headers: which header each item has, and how a header is made.
 */
public interface StickyHeaderAdapter<VH extends RecyclerView.ViewHolder> {

    /**
     * Items with the same id share one header; a negative id means the item has no header.
     */
    long getHeaderId(int position);

    VH onCreateHeaderViewHolder(ViewGroup parent);

    void onBindHeaderViewHolder(VH holder, int position);
}

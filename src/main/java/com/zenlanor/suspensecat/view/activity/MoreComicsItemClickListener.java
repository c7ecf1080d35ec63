/*
 * Opens the comic details screen for a tapped row of the more-comics list, using the id of the
 * item at that position.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;

class MoreComicsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MoreComicsActivity activity;

    MoreComicsItemClickListener(MoreComicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from the activity's own adapter, not from the adapter argument.
        ComicDetailsActivity.startActivity(activity, activity.adapter.getItem(position).getId());
    }
}

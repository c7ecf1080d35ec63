package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.RecyclerView;

/**
 * On every scroll state change, the activity saves the first visible item and its offset from
 * its content list.
 */
class ComicScrollListener extends RecyclerView.OnScrollListener {
	final ComicContentActivity activity;

	ComicScrollListener(ComicContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		super.onScrollStateChanged(recyclerView, newState);
		// Skipped until a layout manager is set.
		if (recyclerView.getLayoutManager() != null) {
			activity.saveScrollPosition(activity.contentList);
		}
	}
}

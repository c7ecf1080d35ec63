package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.RecyclerView;

/**
 * On every scroll state change, the activity refreshes its first-visible indicator from its
 * content list.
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
			activity.showFirstIndex(activity.contentList);
		}
	}
}

/*
 * Runs on every scroll event of the reply list and sets the jump-to-top button's visibility from
 * the last visible row.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Shows the jump-to-top button of the discussion screen once the reply list is scrolled past its
 * eleventh item, and hides it above that.
 */
class ReplayScrollListener extends RecyclerView.OnScrollListener {
    final DiscussMessageContentActivity activity;

    ReplayScrollListener(DiscussMessageContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast assumes the list uses a LinearLayoutManager; any other manager throws here.
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        // Positions start at 0, so a last visible row of 9 hides the button and 10 shows it.
        activity.jumpToTopButton.setVisibility(lastVisibleItem >= 10 ? View.VISIBLE : View.GONE);
    }
}

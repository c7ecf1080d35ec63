/*
 * Shows the activity's jump-to-top button once the reading list has scrolled past its first items,
 * and hides it again near the top. The check runs on every scroll callback.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlanor.suspensecat.util.LogUtils;

class ComicContentScrollListener extends RecyclerView.OnScrollListener {
    final ComicContentActivity activity;

    ComicContentScrollListener(ComicContentActivity comicContentActivity) {
        this.activity = comicContentActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // The cast requires the RecyclerView to use a LinearLayoutManager. Positions are
        // zero-based, so a last visible position of 4 hides the button and 5 shows it. The
        // NO_POSITION value of -1 for an empty list also hides it.
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        LogUtils.error("scroll", "" + lastVisibleItem);
        if (lastVisibleItem >= 5) {
            this.activity.jumpToTopButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.jumpToTopButton.setVisibility(View.GONE);
        }
    }
}

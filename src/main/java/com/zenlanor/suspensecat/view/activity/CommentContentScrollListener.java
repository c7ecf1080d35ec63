/*
 * Shows or hides the comment screen's jump-to-top button on every scroll, based on the last
 * visible adapter position. The position comes from the RecyclerView's layout manager, which must
 * be a LinearLayoutManager or a subclass of it, or the cast fails. The check runs on every scroll
 * event, not only when scrolling stops.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlanor.suspensecat.util.LogUtils;

class CommentContentScrollListener extends RecyclerView.OnScrollListener {
    final CommentContentActivity activity;
    CommentContentScrollListener(CommentContentActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // 获取最后一个可见的ItemPosition

        int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();

        LogUtils.error("scroll", "" + lastVisibleItem);
        // The button appears once the last visible position reaches 10, the eleventh item, and
        // hides below that. With no items the position is -1, so the button stays hidden.
        if (lastVisibleItem >= 10) {
            activity.jumpToTopButton.setVisibility(View.VISIBLE);
        } else {
            activity.jumpToTopButton.setVisibility(View.GONE);
        }
    }
}

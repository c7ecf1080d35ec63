/*
 * Shows the comment screen's jump-to-top button once the list has scrolled far enough, and hides
 * it again near the top. The layout manager must be a LinearLayoutManager, or the cast fails.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.zenlanor.suspensecat.util.LogUtils;

class PostCommentScrollListener extends RecyclerView.OnScrollListener {
    final PostCommentContentActivity activity;

    PostCommentScrollListener(PostCommentContentActivity postCommentContentActivity) {
        this.activity = postCommentContentActivity;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisibleItem = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        LogUtils.error("scroll", lastVisibleItem + "");
        // This check runs on every scroll step. A last visible position of 9 hides the button and
        // 10 shows it.
        if (lastVisibleItem >= 10) {
            this.activity.jumpToTopButton.setVisibility(View.VISIBLE);
        } else {
            this.activity.jumpToTopButton.setVisibility(View.GONE);
        }
    }
}

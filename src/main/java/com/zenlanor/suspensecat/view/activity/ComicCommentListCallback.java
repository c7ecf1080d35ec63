/*
 * Handles one comment-list response for ComicContentActivity by writing results straight into the
 * activity's fields and views. onSuccess chooses between time order, which pages by a cursor kept
 * in lastCommentId, and hot order, which pages by number kept in currentCommentPage. Each branch
 * then replaces or appends adapter data and highlights the matching order tab. onError reports a
 * failed load-more, and onFinish stops the refresh spinner and switches load-more back on.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.text.TextUtils;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.CommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.List;

/**
 * Applies one page of comic comments. As loadComments passes them, page holds the comment order
 * (1 time, 2 hot), keyword the last comment id and order the requested page number.
 */
class ComicCommentListCallback extends ErrorHandlingCallback<LzyResponse<List<CommentInfo>>> {
    final String keyword;
    final ComicContentActivity activity;
    final int page;
    final int order;

    ComicCommentListCallback(ComicContentActivity activity, Activity contextActivity, boolean showLoading, int page, String keyword, int order) {
        super(contextActivity, showLoading);
        this.activity = activity;
        this.page = page;
        this.keyword = keyword;
        this.order = order;
    }

    @Override
    public void onError(Response<LzyResponse<List<CommentInfo>>> response) {
        super.onError(response);
        // Load-more is marked failed only for a later page (a cursor in time order, a page past 1
        // in hot order) while a load-more is in progress.
        if ((!TextUtils.isEmpty(keyword) || order > 1) && activity.commentAdapter.isLoading()) {
            activity.commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<List<CommentInfo>>> response) {
        // The list is read once and used by both branches; an empty list is handled per branch,
        // not rejected here.
        List<CommentInfo> data = response.body().data;
        // The order (passed as page) is stored on every success, before either branch runs.
        activity.commentOrder = page;

        // Time order: whether the list is replaced or extended depends on whether a cursor was
        // sent.
        if (page == 1) {
            // No cursor means the first screen: replace the whole list, then remember the last
            // item's id as the next cursor. For example, ten comments leave lastCommentId at the
            // tenth comment's id.
            if (TextUtils.isEmpty(keyword)) {
                activity.commentAdapter.setNewData(data);
                if (data.size() > 0) {
                    activity.lastCommentId = data.get(data.size() - 1).getId();
                }
                // The comment count is reloaded only after a full replacement, not after an
                // appended page.
                activity.loadCommentCount(2,
                        activity.comicCatalog.getId());
            } else {
                // A cursor page either appends and advances the cursor, or, when empty, tells the
                // adapter there is nothing more to load.
                if (data.size() > 0) {
                    activity.commentAdapter.addData(data);
                    activity.lastCommentId = data.get(data.size() - 1).getId();
                    activity.commentAdapter.loadMoreComplete();
                } else {
                    activity.commentAdapter.loadMoreEnd();
                }
            }
            // The tab styling is rewritten only when the time tab is not already yellow, so
            // repeated pages in the same order skip the redraw.
            if (activity.timeOrderView.getCurrentTextColor() != activity.getResources().getColor(R.color.colorYellow)) {
                activity.timeOrderView
                        .setTextColor(activity.getResources().getColor(R.color.colorYellow));
                activity
                        .setDrawableLeft(activity.timeOrderView, R.drawable.ic_clock_yellow);
                activity.hotOrderView
                        .setTextColor(activity.getResources().getColor(R.color.colorGray));
                activity
                        .setDrawableLeft(activity.hotOrderView, R.drawable.ic_fire_gray);
            }
        } else {
            // Hot order keeps a page number instead of a cursor; lastCommentId is left untouched
            // in this branch.
            activity.currentCommentPage = order;

            // Page 1 replaces the list and reloads the count, as in time order; later pages append
            // or end load-more.
            if (order == 1) {
                activity.commentAdapter.setNewData(data);
                activity.loadCommentCount(2,
                        activity.comicCatalog.getId());
            } else {
                if (data.size() > 0) {
                    activity.commentAdapter.addData(data);
                    activity.commentAdapter.loadMoreComplete();
                } else {
                    activity.commentAdapter.loadMoreEnd();
                }
            }
            // Mirror of the time-order styling: hot tab yellow, time tab gray, done only when the
            // hot tab is not yet yellow.
            if (activity.hotOrderView.getCurrentTextColor() != activity.getResources().getColor(R.color.colorYellow)) {
                activity.hotOrderView
                        .setTextColor(activity.getResources().getColor(R.color.colorYellow));
                activity
                        .setDrawableLeft(activity.hotOrderView, R.drawable.ic_fire_yellow);
                activity.timeOrderView
                        .setTextColor(activity.getResources().getColor(R.color.colorGray));
                activity
                        .setDrawableLeft(activity.timeOrderView, R.drawable.ic_clock_gray);
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the request ends, so a pull-to-refresh spinner stops whatever the outcome.
        if (activity.commentRefresh.isRefreshing()) {
            activity.commentRefresh.setRefreshing(false);
        }
        // Load-more is switched back on if it was turned off, so the next scroll to the bottom can
        // request a page again.
        if (!activity.commentAdapter.isLoadMoreEnable()) {
            activity.commentAdapter.setEnableLoadMore(true);
        }
    }
}

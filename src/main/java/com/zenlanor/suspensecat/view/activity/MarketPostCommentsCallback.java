/*
 * Loads one page of comments on a market post. Page 1 replaces the list and applies the
 * author-only filter and the sort order to the adapter. Later pages append, or end load-more when
 * they come back empty. Every success records its page number on the activity.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class MarketPostCommentsCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<MarketPostCommentInfo>>> {
    final boolean authorOnly;
    final int page;
    final int sortOrder;
    final MarketPostContentActivity activity;

    MarketPostCommentsCallback(MarketPostContentActivity activity, Activity hostActivity, boolean showLoading, int page, boolean authorOnly, int sortOrder) {
        super(hostActivity, showLoading);
        this.activity = activity;
        this.page = page;
        this.authorOnly = authorOnly;
        this.sortOrder = sortOrder;
    }

    @Override
    public void onError(Response<LzyResponse<ArrayList<MarketPostCommentInfo>>> response) {
        super.onError(response);
        // Only a load-more in progress needs to be marked failed; a failed first page leaves the
        // adapter as it was.
        if (this.activity.commentAdapter.isLoading()) {
            this.activity.commentAdapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<MarketPostCommentInfo>>> response) {
        // This is stored before branching, so it updates for fresh and appended loads alike. For
        // example, a request for page 3 that returns nothing still sets currentPage to 3 and ends
        // load-more.
        this.activity.currentPage = this.page;
        if (this.page != 1) {
            if (response.body().data.size() > 0) {
                this.activity.commentAdapter.addData(response.body().data);
                this.activity.commentAdapter.loadMoreComplete();
                return;
            }
            this.activity.commentAdapter.loadMoreEnd();
            return;
        }
        this.activity.commentAdapter.setNewData(response.body().data);
        // The filter and sort order are shown with each fresh list. An empty first page picks its
        // empty message by the author-only flag.
        this.activity.commentAdapter.setHighlightTotal(this.authorOnly);
        this.activity.commentAdapter.setSortOrder(this.sortOrder);
        if (response.body().data.size() == 0) {
            if (this.authorOnly) {
                this.activity.emptyText.setText("楼主还未发表评论！");
            } else {
                this.activity.emptyText.setText("还没人出现，快来抢占有利地形！");
            }
        }
    }
}

/*
 * Applies one page of post search results to SearchPostActivity. It stores the page number, then
 * either replaces the list (first page) or appends (later pages). onError and onFinish settle the
 * adapter's load-more and pull-to-refresh state.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class SearchResultCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<MarketColumnDetailInfo>>> {
    final SearchPostActivity activity;
    final int page;

    SearchResultCallback(SearchPostActivity activity, Activity contextActivity, boolean showLoading, int page) {
        super(contextActivity, showLoading);
        this.activity = activity;
        this.page = page;
    }

    @Override
    public void onError(Response<LzyResponse<ArrayList<MarketColumnDetailInfo>>> response) {
        super.onError(response);
        // A failure is reported to the adapter only while a load-more is running; a failed first
        // search leaves it alone.
        if (activity.adapter.isLoading()) {
            activity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<MarketColumnDetailInfo>>> response) {
        // The page is stored before branching, so SearchPostLoadMoreListener's next request asks
        // for page + 1.
        activity.currentPage = page;

        // A first page means a new search: replace the data and close the keyboard if it is
        // showing.
        if (page == 1) {
            activity.adapter.setNewData(response.body().data);
            if (KeyboardUtils.isSoftInputVisible(activity)) {
                KeyboardUtils.hideSoftInput(activity.keywordInput, activity);
            }
            // The empty view is set only when a first search returns nothing; an empty later page
            // ends load-more instead.
            if (response.body().data.size() == 0) {
                activity.adapter.setEmptyView(activity.emptyView);
            }
        } else {
            // A later page appends and completes load-more. For example, page 3 with zero results
            // calls loadMoreEnd so no page 4 is requested.
            if (response.body().data.size() > 0) {
                activity.adapter.addData(response.body().data);
                activity.adapter.loadMoreComplete();
            } else {
                activity.adapter.loadMoreEnd();
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        // Runs after the request ends, so the refresh spinner stops after a success or a failure.
        if (activity.refreshLayout.isRefreshing()) {
            activity.refreshLayout.setRefreshing(false);
        }
        // Load-more is re-enabled so the next scroll to the bottom can trigger
        // SearchPostLoadMoreListener.
        if (!activity.adapter.isLoadMoreEnable()) {
            activity.adapter.setEnableLoadMore(true);
        }
    }
}

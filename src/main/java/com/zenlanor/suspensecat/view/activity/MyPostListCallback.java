/*
 * Applies one page of the user's posts to MyPostActivity. Page 1 replaces the adapter contents;
 * later pages are appended, or end load-more when they come back empty. Each instance keeps the
 * page it was created for, and that page becomes currentPage on success. onFinish then stops the
 * swipe-refresh spinner and turns load-more back on, whether the request succeeded or failed.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class MyPostListCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<MarketColumnDetailInfo>>> {
    final MyPostActivity myPostActivity;
    /**
     * The page number this request was made for; it is fixed per callback instance.
     */
    final int page;

    MyPostListCallback(MyPostActivity myPostActivity, Activity activity, boolean showLoading, int page) {
        super(activity, showLoading);
        this.myPostActivity = myPostActivity;
        this.page = page;
    }

    @Override
    public void onError(Response<LzyResponse<ArrayList<MarketColumnDetailInfo>>> response) {
        super.onError(response);
        if (this.myPostActivity.adapter.isLoading()) {
            this.myPostActivity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<MarketColumnDetailInfo>>> response) {
        ArrayList<MarketColumnDetailInfo> list = response.body().data;
        // currentPage follows the page that was requested, so the next load-more asks for page
        // + 1.
        this.myPostActivity.currentPage = this.page;
        // Page 1 calls neither loadMoreComplete nor loadMoreEnd, so an empty first page just shows
        // an empty list.
        if (this.page == 1) {
            this.myPostActivity.adapter.setNewData(list);
        } else if (response.body().data.size() > 0) {
            this.myPostActivity.adapter.addData(list);
            this.myPostActivity.adapter.loadMoreComplete();
        } else {
            this.myPostActivity.adapter.loadMoreEnd();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (this.myPostActivity.refreshLayout.isRefreshing()) {
            this.myPostActivity.refreshLayout.setRefreshing(false);
        }
        // Every finished request, whether it succeeded or failed, leaves load-more enabled.
        if (!this.myPostActivity.adapter.isLoadMoreEnable()) {
            this.myPostActivity.adapter.setEnableLoadMore(true);
        }
    }
}

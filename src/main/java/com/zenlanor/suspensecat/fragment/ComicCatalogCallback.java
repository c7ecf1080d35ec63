/*
 * Receives the reply to one chapter-page request made by ComicCatalogFragment.loadChapters and
 * writes it into that fragment's adapter, currentPage and refresh layout through their
 * package-private fields. OkGo calls onSuccess or onError first and onFinish after either one.
 * onFinish stops the refresh spinner, and for a page-1 request it turns load-more back on, because
 * loadChapters turned it off.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicCatalogInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

/**
 * Applies one page of the chapter list to ComicCatalogFragment. pageNo is the page number that
 * was requested.
 */
class ComicCatalogCallback extends ErrorHandlingCallback<LzyResponse<ComicCatalogInfo>> {
    final ComicCatalogFragment fragment;
    final int pageNo;

    ComicCatalogCallback(ComicCatalogFragment fragment, Activity activity, boolean showLoading, int pageNo) {
        super(activity, showLoading);
        this.fragment = fragment;
        this.pageNo = pageNo;
    }

    @Override
    public void onError(Response<LzyResponse<ComicCatalogInfo>> response) {
        super.onError(response);
        // The spinner is still on at this point because onFinish only clears it afterwards, so
        // this toast appears only when a pull-to-refresh fails.
        if (fragment.refreshLayout.isRefreshing()) {
            ToastUtils.showLong(fragment.getActivity(), "刷新数据失败");
        }
        if (fragment.adapter.isLoading()) {
            fragment.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ComicCatalogInfo>> response) {
        ComicCatalogInfo data = response.body().data;
        fragment.currentPage = data.getPageNum();
        // A first page replaces the whole list, as after a refresh or an order flip. Every later
        // page is appended.
        if (data.isFirstPage()) {
            fragment.adapter.setNewData(data.getList());
        } else {
            fragment.adapter.addData(data.getList());
        }
        if (data.isLastPage()) {
            fragment.adapter.loadMoreEnd(true);
        }
        if (fragment.adapter.isLoading()) {
            fragment.adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
        if (fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
        if (pageNo == 1) {
            fragment.adapter.setEnableLoadMore(true);
        }
    }
}

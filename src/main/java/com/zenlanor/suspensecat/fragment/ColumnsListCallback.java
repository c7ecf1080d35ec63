/*
 * Puts one page of the ColumnsFragment list into the fragment's adapter and copies the server's
 * page number into fragment.currentPage. Errors go to the base class first, and then a pending
 * load-more is marked as failed.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ColumnsListInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ColumnsListCallback extends ErrorHandlingCallback<LzyResponse<ColumnsListInfo>> {
    final ColumnsFragment fragment;

    ColumnsListCallback(ColumnsFragment fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onError(Response<LzyResponse<ColumnsListInfo>> response) {
        super.onError(response);
        // The footer is reset only when a load-more was in progress, so a failed first load gets
        // the base class's handling alone.
        if(fragment.adapter.isLoading()) {
            fragment.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ColumnsListInfo>> response) {
        ColumnsListInfo info = response.body().data;
        fragment.currentPage = info.getPageNum();
        // The server's first-page flag decides whether the list is replaced or extended, so a
        // fresh first page drops the old rows.
        if (info.isFirstPage()) {
            fragment.adapter.setNewData(info.getList());
        } else {
            fragment.adapter.addData(info.getList());
        }
        // loadMoreEnd stops further load-more requests on the last page, while loadMoreComplete
        // lets the footer fire again.
        if (info.isLastPage()) {
            fragment.adapter.loadMoreEnd();
        } else {
            fragment.adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

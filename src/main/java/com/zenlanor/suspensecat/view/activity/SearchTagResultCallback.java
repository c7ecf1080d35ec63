/*
 * Fills the tag search result list from paged server results. It moves the activity's current page
 * to the page the server reports. The first page replaces the list and later pages append. It then
 * ends or completes load-more depending on whether that page was the last.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ClassicResult;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class SearchTagResultCallback extends ErrorHandlingCallback<LzyResponse<ClassicResult>> {
    private final SearchTagResultActivity activity;

    public SearchTagResultCallback(SearchTagResultActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onError(Response<LzyResponse<ClassicResult>> response) {
        super.onError(response);
        // Load-more is marked failed only while a load-more is in progress, so a failed first load
        // leaves that state alone.
        if (activity.adapter.isLoading()) {
            activity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<ClassicResult>> response) {
        ClassicResult result = response.body().data;
        // Taken from the response rather than counted locally, so the next load-more asks for the
        // page after the one actually returned.
        activity.currentPage = result.getPageNum();
        if (result.isFirstPage()) {
            activity.adapter.setNewData(result.getList());
        } else {
            activity.adapter.addData(result.getList());
        }
        if (result.isLastPage()) {
            activity.adapter.loadMoreEnd();
        } else {
            activity.adapter.loadMoreComplete();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

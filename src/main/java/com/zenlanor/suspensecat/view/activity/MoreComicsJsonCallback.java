/*
 * Handles one page of the more-comics list. A first page replaces the adapter's data and later
 * pages are appended. The load-more footer is then marked ended on the last page, or complete
 * otherwise. Errors first go through the base handler.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ClassicResult;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class MoreComicsJsonCallback extends ErrorHandlingCallback<LzyResponse<ClassicResult>> {
    final MoreComicsActivity activity;

    MoreComicsJsonCallback(MoreComicsActivity moreComicsActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.activity = moreComicsActivity;
    }

    @Override
    public void onError(Response<LzyResponse<ClassicResult>> response) {
        super.onError(response);
        // Only a load-more that is running is marked failed. Errors from other loads leave the
        // footer as it is.
        if (activity.adapter.isLoading()) {
            activity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

    @Override
    public void onSuccess(Response<LzyResponse<ClassicResult>> response) {
        ClassicResult classicResult = response.body().data;
        // The page number from the server becomes the activity's current page. After page 2 loads,
        // the next load-more asks for page 3.
        activity.currentPage = classicResult.getPageNum();
        if (classicResult.isFirstPage()) {
            activity.adapter.setNewData(classicResult.getList());
        } else {
            activity.adapter.addData(classicResult.getList());
        }
        if (classicResult.isLastPage()) {
            activity.adapter.loadMoreEnd();
        } else {
            // Marking the load complete lets the adapter fire its load-more listener again on the
            // next scroll.
            activity.adapter.loadMoreComplete();
        }
    }
}

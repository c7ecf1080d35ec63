/*
 * Network callback that, on a successful response, reloads DiscussMessageFragment's comments from
 * page 1 with the current token; the response body is not read. Errors and the loading indicator
 * are left to ErrorHandlingCallback, and onFinish only defers to it.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;

class ReloadCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final DiscussMessageFragment fragment;

    ReloadCallback(DiscussMessageFragment fragment, Activity context, boolean isShowLoading) {
        super(context, isShowLoading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
        fragment.loadComments(CatApplication.getToken(),1);
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}

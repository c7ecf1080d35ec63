/*
 * Shows the comment total returned by the server in the activity's count label. The number is
 * formatted by DataUtils.formatCount and wrapped in the label text, and onFinish only delegates to
 * the parent.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DataUtils;
import com.lzy.okgo.model.Response;

class ComicContentCommentCountCallback extends ErrorHandlingCallback<LzyResponse<Long>> {
    final ComicContentActivity activity;

    ComicContentCommentCountCallback(ComicContentActivity activity, Activity contextActivity, boolean showLoading) {
        super(contextActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<Long>> response) {
        // The Long from the response body goes straight to formatCount.
        activity.commentCountView
                .setText("总评论（" + DataUtils.formatCount(response.body().data) + "）");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

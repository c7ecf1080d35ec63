/*
 * Marks one comic comment as reported once the report request succeeds. The item is found by the
 * adapter position captured at construction, so it only points at the right comment if the list
 * has not shifted in the meantime.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ComicCommentReportCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ComicContentActivity activity;
    final int position;

    ComicCommentReportCallback(ComicContentActivity activity, Activity contextActivity, boolean showLoading,
                               int position) {
        super(contextActivity, showLoading);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The flag is set on the adapter's own item, and the whole list is redrawn so the row
        // shows its reported state.
        activity.commentAdapter.getItem(position).setReported(true);
        activity.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

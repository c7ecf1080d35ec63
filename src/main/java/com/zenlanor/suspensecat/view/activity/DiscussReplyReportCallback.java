/*
 * Callback for the report request on one reply of the discussion screen. Error handling and any
 * loading dialog come from ErrorHandlingCallback, set up through the constructor.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * Flags the comment at position as reported and redraws the whole list. Position is fixed when the
 * request is made, so it must still index the same comment when the response arrives.
 */
class DiscussReplyReportCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final DiscussMessageContentActivity discussActivity;
    final int position;

    DiscussReplyReportCallback(DiscussMessageContentActivity discussMessageContentActivity, Activity activity, boolean showLoading, int position) {
        // The host activity and the showLoading flag go straight to ErrorHandlingCallback.
        super(activity, showLoading);
        this.discussActivity = discussMessageContentActivity;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // Only the local flag changes; the response body is not read.
        this.discussActivity.adapter.getItem(this.position).setReported(true);
        this.discussActivity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        // Defers entirely to ErrorHandlingCallback's finish handling.
        super.onFinish();
    }
}

/*
 * Marks a comment as reported once the server accepts the report, and switches the action button
 * to the reported icon. onFinish only defers to the base class.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class CommentReportCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final CommentContentActivity activity;

    CommentReportCallback(CommentContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The flag is set on the activity's own comment object, so the stored state matches the
        // icon set next.
        this.activity.commentInfo.setReported(true);
        this.activity.actionButton.setImageResource(R.drawable.ic_report_yellow);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

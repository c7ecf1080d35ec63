/*
 * Marks a discussion message as reported once the server accepts the report, and swaps the action
 * button to the reported icon. Failures are left to the base error handling.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ReportCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    private final DiscussMessageContentActivity activity;

    public ReportCallback(DiscussMessageContentActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        activity.discussMessageInfo.setReported(true);
        activity.actionButton.setImageResource(R.drawable.ic_report_yellow);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

/*
 * Marks one reply in CommentContentActivity's list as reported once the report request succeeds.
 * The reply is picked by the adapter position captured when the request was made.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class CommentReplayReportCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final CommentContentActivity activity;
    final int position;

    CommentReplayReportCallback(CommentContentActivity activity, Activity contextActivity, boolean showLoading,
                                int position) {
        super(contextActivity, showLoading);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The flag is set on the adapter's item, and the full list is redrawn so the row reflects
        // it.
        activity.adapter.getItem(position).setReported(true);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Network callback for a comment report. On success it marks the comment at the stored adapter
 * position as reported and redraws the list, so the report prompt no longer opens for it. Error
 * handling and the optional loading dialog come from ErrorHandlingCallback.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;

class CommentReportCallback extends ErrorHandlingCallback<LzyResponse<String>> {

    final ComicCommentsFragment commentFragment;

    final int position;

    CommentReportCallback(ComicCommentsFragment commentFragment, Activity activity, boolean showLoadingDialog, int position) {
        super(activity, showLoadingDialog);
        this.commentFragment = commentFragment;
        this.position = position;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
        commentFragment.commentAdapter.getItem(position).setReported(true);
        commentFragment.commentAdapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

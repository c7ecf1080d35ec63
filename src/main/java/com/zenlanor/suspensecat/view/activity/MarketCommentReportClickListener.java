/*
 * Report button in a market comment's dialog. It sends a report for the stored comment through the
 * activity held by the given CommentItemChildClickListener and then closes the dialog. The comment
 * is the object captured at construction, not one looked up by position, so later list changes do
 * not alter which comment is reported.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;

/**
 * Reports the comment, then dismisses the dialog
 */
class MarketCommentReportClickListener implements View.OnClickListener {
    private final CommentItemChildClickListener listener;
    private final MarketPostCommentInfo comment;
    private final AlertDialog dialog;

    public MarketCommentReportClickListener(CommentItemChildClickListener listener, MarketPostCommentInfo comment, AlertDialog dialog) {
        this.listener = listener;
        this.comment = comment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Sends type 2 with the comment id, using the token read at click time; the token may be
        // empty when no user is logged in.
        listener.activity.reportPost(2, comment.getId(), CatApplication.getToken());
        // Closes right after the call returns, without waiting for any result.
        dialog.dismiss();
    }
}

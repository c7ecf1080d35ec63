/*
 * Confirm button of the comment report dialog. It sends a report for the comment in commentInfo
 * with the current token, then closes the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class CommentReportConfirmListener implements View.OnClickListener {
    final CommentContentActivity activity;
    final AlertDialog dialog;

    CommentReportConfirmListener(CommentContentActivity commentContentActivity, AlertDialog alertDialog) {
        activity = commentContentActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The request is sent before the dialog is dismissed, the reverse of the order
        // CommentDeleteClickListener uses.
        activity.reportComment(CatApplication.getToken(),activity.commentInfo.getId());
        dialog.dismiss();

    }
}

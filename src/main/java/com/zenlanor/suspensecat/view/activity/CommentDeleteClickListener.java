/*
 * Confirm button of the comment delete dialog. It closes the dialog, then asks the activity to
 * delete the comment held in commentInfo, using the current token.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class CommentDeleteClickListener implements View.OnClickListener {
    final CommentContentActivity activity;
    final AlertDialog dialog;

    CommentDeleteClickListener(CommentContentActivity commentContentActivity, AlertDialog alertDialog) {
        activity = commentContentActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // The dialog closes before the request starts, so it is already gone when the request
        // runs.
        dialog.dismiss();
        activity.deleteComment(CatApplication.getToken(),activity.commentInfo.getId());

    }
}

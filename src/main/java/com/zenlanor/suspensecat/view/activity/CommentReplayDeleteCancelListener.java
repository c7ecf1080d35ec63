package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of the delete-reply confirmation; it only closes the dialog and sends nothing.
 */
class CommentReplayDeleteCancelListener implements View.OnClickListener {
    final CommentReplayItemClickListener2 listener;
    final AlertDialog dialog;

    CommentReplayDeleteCancelListener(CommentReplayItemClickListener2 commentReplayItemClickListener2, AlertDialog alertDialog) {
        this.listener = commentReplayItemClickListener2;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

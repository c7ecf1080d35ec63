package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Cancel button of this confirmation dialog; it only closes the dialog and sends nothing.
 */
class CommentReplayReportCancelListener implements View.OnClickListener {
    final CommentReplayItemClickListener2 listener;
    final AlertDialog dialog;

    CommentReplayReportCancelListener(CommentReplayItemClickListener2 commentReplayItemClickListener2, AlertDialog alertDialog) {
        this.listener = commentReplayItemClickListener2;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

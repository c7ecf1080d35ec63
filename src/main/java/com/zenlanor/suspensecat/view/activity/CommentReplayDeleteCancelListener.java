/*
 * Closes the reply delete-confirmation dialog on cancel. No request is sent and the reply list is
 * unchanged.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CommentReplayDeleteCancelListener implements View.OnClickListener {
    final CommentReplayItemChildClickListener listener;
    final AlertDialog dialog;

    /**
     * Keeps the listener that built the dialog next to the dialog itself.
     */
    CommentReplayDeleteCancelListener(CommentReplayItemChildClickListener listener, AlertDialog alertDialog) {
        this.listener = listener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

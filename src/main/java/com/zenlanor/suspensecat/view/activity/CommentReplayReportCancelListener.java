/*
 * Closes the reply report-confirmation dialog on cancel without sending a report or touching the
 * reply list.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CommentReplayReportCancelListener implements View.OnClickListener {
    final CommentReplayItemChildClickListener listener;
    final AlertDialog dialog;

    /**
     * Stores the dialog it closes together with the listener that built it.
     */
    CommentReplayReportCancelListener(CommentReplayItemChildClickListener listener, AlertDialog alertDialog) {
        this.listener = listener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

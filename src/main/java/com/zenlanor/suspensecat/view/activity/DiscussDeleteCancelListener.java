/*
 * Cancel button of a delete confirmation dialog on the discussion message screen. Closing the
 * dialog is its whole action, and no request is made.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Only dismisses the dialog; the activity reference is stored but never used here.
 */
class DiscussDeleteCancelListener implements View.OnClickListener {
    final DiscussMessageContentActivity activity;
    final AlertDialog dialog;

    DiscussDeleteCancelListener(DiscussMessageContentActivity discussMessageContentActivity, AlertDialog alertDialog) {
        this.activity = discussMessageContentActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        // dismiss closes the dialog without running any cancel listener the dialog may have.
        this.dialog.dismiss();
    }
}

/*
 * Cancel button of the discussion's report dialog. It only dismisses the dialog it was built with.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * Listener is used to dismiss a dialog
 */
class DiscussReportCancelListener implements View.OnClickListener {
    private final DiscussMessageContentActivity activity;
    private final AlertDialog dialog;

    /**
     * dialog must be the dialog this button belongs to, since onClick dismisses exactly that one.
     */
    public DiscussReportCancelListener(DiscussMessageContentActivity
                                               activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Cancelling only closes the dialog. No request is sent and the message stays as it was.
        dialog.dismiss();
    }
}

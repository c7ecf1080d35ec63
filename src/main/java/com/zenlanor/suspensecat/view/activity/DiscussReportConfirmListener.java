/*
 * Confirm button of the report dialog for a whole discussion message. On click it sends the report
 * through the activity's reportComment and then closes the dialog. It needs only the activity and
 * its own dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class DiscussReportConfirmListener implements View.OnClickListener {
    private final DiscussMessageContentActivity activity;
    private final AlertDialog dialog;

    public DiscussReportConfirmListener(DiscussMessageContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The token is read at click time, so the current login state applies.
        String accessToken = CatApplication.getToken();
        // Reports the discussion message itself by its id, not one of its replies.
        activity.reportComment(accessToken, activity.discussMessageInfo.getId());
        // The dialog closes only after reportComment returns, without waiting for the server's
        // answer.
        dialog.dismiss();
    }
}

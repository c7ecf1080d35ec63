/*
 * Confirm button for deleting a discussion message. It closes the dialog and asks the activity to
 * delete the message it is showing, using the current token.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class DiscussDeleteClickListener implements View.OnClickListener {
    final DiscussMessageContentActivity activity;
    final AlertDialog dialog;

    DiscussDeleteClickListener(final DiscussMessageContentActivity activity,
                               final AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog is closed before the delete call, so it is gone while the request runs.
        dialog.dismiss();
        activity.deleteComment(CatApplication.getToken(),
                activity.discussMessageInfo.getId());
    }
}

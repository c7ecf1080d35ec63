/*
 * Click listener for a CommentContentActivity dialog that only dismisses the AlertDialog it was
 * built with; the activity reference is kept but not read here.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CommentDialogDismissListener implements View.OnClickListener {
    final CommentContentActivity activity;
    final AlertDialog dialog;

    CommentDialogDismissListener(CommentContentActivity commentContentActivity, AlertDialog alertDialog) {
        activity = commentContentActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

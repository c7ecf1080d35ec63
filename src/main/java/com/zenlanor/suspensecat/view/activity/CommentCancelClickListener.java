/*
 * Click listener that closes the given AlertDialog and does nothing more; the
 * CommentContentActivity passed in is stored in a field this class never reads.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CommentCancelClickListener implements View.OnClickListener {
    final CommentContentActivity activity;
    final AlertDialog dialog;

    CommentCancelClickListener(CommentContentActivity commentContentActivity, AlertDialog alertDialog) {
        activity = commentContentActivity;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

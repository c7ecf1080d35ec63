/*
 * Dismisses the given alert dialog when its cancel button is tapped, and does nothing else.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class PostCommentCancelListener implements View.OnClickListener {

    final PostCommentContentActivity activity;
    final AlertDialog dialog;


    PostCommentCancelListener(PostCommentContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

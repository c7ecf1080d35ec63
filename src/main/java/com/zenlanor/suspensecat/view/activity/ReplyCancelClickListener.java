/*
 * Click listener that only dismisses the AlertDialog it was given; the
 * PostCommentChildClickListener it also receives is stored but not used here.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ReplyCancelClickListener implements View.OnClickListener {
    final PostCommentChildClickListener listener;
    final AlertDialog dialog;

    ReplyCancelClickListener(PostCommentChildClickListener postCommentChildClickListener, AlertDialog alertDialog) {
        listener = postCommentChildClickListener;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

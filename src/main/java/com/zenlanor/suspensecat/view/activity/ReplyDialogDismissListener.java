package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ReplyDialogDismissListener implements View.OnClickListener {
    final PostCommentChildClickListener menu;
    final AlertDialog dialog;

    ReplyDialogDismissListener(PostCommentChildClickListener postCommentChildClickListener, AlertDialog alertDialog) {
        menu = postCommentChildClickListener;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

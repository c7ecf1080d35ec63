package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ReplyCancelClickListener implements View.OnClickListener {
    final PostCommentChildClickListener menu;
    final AlertDialog dialog;

    ReplyCancelClickListener(PostCommentChildClickListener postCommentChildClickListener, AlertDialog alertDialog) {
        menu = postCommentChildClickListener;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}

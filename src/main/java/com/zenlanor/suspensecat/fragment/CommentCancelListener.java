package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CommentCancelListener
        implements View.OnClickListener {
    final CommentItemChildClickListener parent;
    final AlertDialog dialog;

    CommentCancelListener(CommentItemChildClickListener paramCommentItemChildClickListener, AlertDialog paramAlertDialog) {
        this.parent = paramCommentItemChildClickListener;
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}

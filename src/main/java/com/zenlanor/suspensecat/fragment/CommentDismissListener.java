package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

/**
 * A click handler that only dismisses the comment dialog; nothing else happens on click.
 */
class CommentDismissListener
        implements View.OnClickListener {
    final CommentItemChildClickListener parent;
    final AlertDialog dialog;

    CommentDismissListener(CommentItemChildClickListener paramCommentItemChildClickListener, AlertDialog paramAlertDialog) {
        this.parent = paramCommentItemChildClickListener;
        this.dialog = paramAlertDialog;
    }

    @Override
    public void onClick(View paramView) {
        this.dialog.dismiss();
    }
}

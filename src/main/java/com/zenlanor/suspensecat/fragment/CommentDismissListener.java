/*
 * Click handler that closes a comment's action dialog when tapped; it only calls dismiss and sends
 * no request for the comment.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CommentDismissListener
        implements View.OnClickListener {
    final CommentItemChildClickListener parent;
    final AlertDialog dialog;

    CommentDismissListener(CommentItemChildClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

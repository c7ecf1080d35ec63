/*
 * Click handler for the cancel button of a comment's action dialog; it only dismisses that dialog
 * and changes no comment data.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CommentCancelListener
        implements View.OnClickListener {
    final CommentItemChildClickListener parent;
    final AlertDialog dialog;

    CommentCancelListener(CommentItemChildClickListener parent, AlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

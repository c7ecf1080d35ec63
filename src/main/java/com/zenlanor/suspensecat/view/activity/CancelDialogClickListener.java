/*
 * Click handler for a dialog button: on any click it dismisses the AlertDialog given to its
 * constructor and takes no other action on the listener that built it.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class CancelDialogClickListener implements View.OnClickListener {
    final CommentItemChildClickListener owner;
    final AlertDialog dialog;

    CancelDialogClickListener(final CommentItemChildClickListener owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

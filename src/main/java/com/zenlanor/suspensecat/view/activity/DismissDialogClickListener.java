/*
 * Click handler that dismisses the AlertDialog it was built with and does nothing else, whichever
 * view fired the click.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final CommentItemChildClickListener owner;
    final AlertDialog dialog;

    DismissDialogClickListener(final CommentItemChildClickListener owner, final AlertDialog dialog) {
        this.owner = owner;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

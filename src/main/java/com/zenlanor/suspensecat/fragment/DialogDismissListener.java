/*
 * Closes the AlertDialog it was built with when the bound view is tapped, leaving the list and its
 * data untouched.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DialogDismissListener implements View.OnClickListener {

    final AlertDialog dialog;

    final DeleteClickListener holder;

    DialogDismissListener(DeleteClickListener holder, AlertDialog dialog) {
        this.holder = holder;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

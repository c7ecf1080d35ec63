/*
 * A click listener that dismisses the alert dialog it was built with. It keeps a reference to the
 * creating DiscussItemChildClickListener, but onClick uses only the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
    final AlertDialog dialog;
    final DiscussItemChildClickListener outer;

    DialogDismissClickListener(DiscussItemChildClickListener discussItemChildClickListener, AlertDialog alertDialog) {
        outer = discussItemChildClickListener;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

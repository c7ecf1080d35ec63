/*
 * Closes the dialog it was given when its button is clicked, without taking any other action.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class MarketPostDismissListener implements View.OnClickListener {
    final MarketPostContentActivity activity;
    final AlertDialog dialog;

    MarketPostDismissListener(MarketPostContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}

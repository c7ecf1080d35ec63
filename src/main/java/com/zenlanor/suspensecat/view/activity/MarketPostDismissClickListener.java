/*
 * Dismisses the given dialog shown over MarketPostContentActivity and takes no other action,
 * leaving the post and its comments as they are.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class MarketPostDismissClickListener implements View.OnClickListener {
    final MarketPostContentActivity activity;
    final AlertDialog dialog;

    MarketPostDismissClickListener(MarketPostContentActivity marketPostContentActivity, AlertDialog alertDialog) {
        this.activity = marketPostContentActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

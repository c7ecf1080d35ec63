/*
 * Sends a report of the current market post when the dialog's confirm button is pressed, and then
 * closes the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class MarketPostReportConfirmClickListener implements View.OnClickListener {
    final MarketPostContentActivity activity;
    final AlertDialog dialog;

    MarketPostReportConfirmClickListener(MarketPostContentActivity marketPostContentActivity, AlertDialog alertDialog) {
        this.activity = marketPostContentActivity;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The first argument is 1, and the post id is converted to a string before the call.
        this.activity.reportPost(1, String.valueOf(this.activity.postId), CatApplication.getToken());
        this.dialog.dismiss();
    }
}

/*
 * When the confirm button is clicked, asks the activity to delete the current post with the stored
 * token, then closes the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class MarketPostDeleteConfirmListener implements View.OnClickListener {
    final MarketPostContentActivity activity;
    final AlertDialog dialog;

    MarketPostDeleteConfirmListener(MarketPostContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.deletePost(activity.postId, CatApplication.getToken());
        dialog.dismiss();
    }
}

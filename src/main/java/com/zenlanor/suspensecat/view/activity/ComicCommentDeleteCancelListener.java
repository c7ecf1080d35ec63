/*
 * Closes the delete-confirmation dialog that ComicCommentItemChildClickListener builds for a comic
 * comment. It sends no request and leaves the comment list as it is.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ComicCommentDeleteCancelListener implements View.OnClickListener {
    final ComicCommentItemChildClickListener activity;
    final AlertDialog dialog;

    /**
     * Keeps the item-child listener that built the dialog, together with the dialog it closes.
     */
    ComicCommentDeleteCancelListener(ComicCommentItemChildClickListener comicCommentItemChildClickListener, AlertDialog alertDialog) {
        this.activity = comicCommentItemChildClickListener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

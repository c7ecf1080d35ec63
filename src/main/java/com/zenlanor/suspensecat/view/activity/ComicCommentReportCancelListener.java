/*
 * Closes the report-confirmation dialog that ComicCommentItemChildClickListener builds. Because no
 * report is sent, the comment stays unreported and the action button can open the report dialog
 * again.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

class ComicCommentReportCancelListener implements View.OnClickListener {
    final ComicCommentItemChildClickListener activity;
    final AlertDialog dialog;

    ComicCommentReportCancelListener(ComicCommentItemChildClickListener comicCommentItemChildClickListener, AlertDialog alertDialog) {
        this.activity = comicCommentItemChildClickListener;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}

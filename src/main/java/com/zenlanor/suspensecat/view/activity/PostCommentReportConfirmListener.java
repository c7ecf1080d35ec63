/*
 * Confirm button of the report dialog on the comment content screen. It reports the shown comment
 * through the activity's reportComment, with type 2, the comment id and the current token.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class PostCommentReportConfirmListener implements View.OnClickListener {

    final PostCommentContentActivity activity;
    final AlertDialog dialog;


    PostCommentReportConfirmListener(PostCommentContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // The report request is sent before the dialog is dismissed.
        activity.reportComment(2, activity.commentInfo.getId(), CatApplication.getToken());
        dialog.dismiss();
    }
}

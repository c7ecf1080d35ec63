/*
 * Confirm button of the delete dialog on the comment content screen. It closes the dialog and asks
 * the activity to delete the comment it shows, by that comment's id and the current token.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class PostCommentDeleteConfirmListener implements View.OnClickListener {

    final PostCommentContentActivity activity;
    final AlertDialog dialog;


    PostCommentDeleteConfirmListener(PostCommentContentActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        // The dialog closes before the delete request goes out.
        dialog.dismiss();
        activity.deleteComment(activity.commentInfo.getId(), CatApplication.getToken());
    }
}

/*
 * Confirm button for deleting one comment on a market post. On click it passes the stored
 * comment's id and the current token to the activity held by owner, then dismisses the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;

class MarketCommentDeleteClickListener implements View.OnClickListener {
    final CommentItemChildClickListener owner;
    final MarketPostCommentInfo info;
    final AlertDialog dialog;

    /**
     * The comment object is captured when the dialog is built, so the id sent is that comment's
     * even if the list changes before the click.
     */
    MarketCommentDeleteClickListener(final CommentItemChildClickListener owner,
                                  final MarketPostCommentInfo info,
                                  final AlertDialog dialog) {
        this.owner = owner;
        this.info = info;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The argument order here is comment id first, then token.
        owner.activity.deleteComment(info.getId(),
                CatApplication.getToken());
        dialog.dismiss();
    }
}

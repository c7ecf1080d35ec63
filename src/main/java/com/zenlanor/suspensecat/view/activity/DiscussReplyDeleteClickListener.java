/*
 * Confirm button for deleting one reply in a discussion. On click it asks the activity held by the
 * outer DiscussItemChildClickListener to delete the reply found at a stored adapter position,
 * using the current token and the discussion's id, and then closes the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;

/**
 * Confirm button of a reply dialog. It deletes the reply at the given adapter position, then
 * closes the dialog.
 */
class DiscussReplyDeleteClickListener implements View.OnClickListener {
    final DiscussItemChildClickListener outer;
    final BaseQuickAdapter adapter;
    final int position;
    final AlertDialog dialog;

    /**
     * All four references are kept as given. outer supplies the activity whose discussMessageInfo
     * and deleteReply are used, and adapter is raw, hence the cast when the item is read.
     */
    DiscussReplyDeleteClickListener(DiscussItemChildClickListener discussItemChildClickListener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        outer = discussItemChildClickListener;
        adapter = baseQuickAdapter;
        this.position = position;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The reply id is read at click time, using the position fixed when this listener was
        // built.
        outer.activity.deleteReply(CatApplication.getToken(), outer.activity.discussMessageInfo.getId(),
                ((CommentReplayContentInfo) adapter.getItem(position)).getId());
        // The dialog is dismissed right after deleteReply returns, without waiting for the
        // server's answer.
        dialog.dismiss();
    }
}

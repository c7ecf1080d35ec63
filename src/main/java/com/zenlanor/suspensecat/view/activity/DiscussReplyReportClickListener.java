/*
 * Confirm button of the report dialog for a single reply. It passes the token, the discussion id,
 * the reply id and the stored position to the activity's reportReply, then dismisses the dialog.
 * The reply is found by position in a raw adapter, so the item there is cast to
 * CommentReplayContentInfo.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;

/**
 * Dialog button that reports the reply at the given adapter position, then closes the dialog.
 */
class DiscussReplyReportClickListener implements View.OnClickListener {
    final DiscussItemChildClickListener outer;
    final BaseQuickAdapter adapter;
    final int position;
    final AlertDialog dialog;

    /**
     * The position is fixed here. If the list changes before the click, the reply read and the
     * position passed on both refer to whatever sits there at click time.
     */
    DiscussReplyReportClickListener(DiscussItemChildClickListener discussItemChildClickListener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        outer = discussItemChildClickListener;
        adapter = baseQuickAdapter;
        this.position = position;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        // The reply id is read at click time from the fixed position. Unlike deleteReply, the
        // position is passed on as well.
        outer.activity.reportReply(CatApplication.getToken(),
                outer.activity.discussMessageInfo.getId(),
                ((CommentReplayContentInfo) adapter.getItem(position)).getId(),
                position);
        // Dismissal follows reportReply at once; the result of the report is not awaited.
        dialog.dismiss();
    }
}

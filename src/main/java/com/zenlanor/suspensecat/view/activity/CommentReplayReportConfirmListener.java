/*
 * Runs a confirmed report of a reply in CommentContentActivity. It logs the reply-report analytics
 * event, calls reportReplay with the token, the parent comment id, the reply's id and its stored
 * position, and then dismisses the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;
import com.umeng.analytics.MobclickAgent;

class CommentReplayReportConfirmListener implements View.OnClickListener {
    final CommentReplayItemChildClickListener listener;
    final BaseQuickAdapter adapter;
    final AlertDialog dialog;
    final int position;

    CommentReplayReportConfirmListener(CommentReplayItemChildClickListener listener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        this.listener = listener;
        this.adapter = baseQuickAdapter;
        this.position = position;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.listener.activity.getApplicationContext(), "comment_replay_action", "举报回复");
        // The position passed here is the one captured when the dialog was created. The reply id
        // is looked up from the adapter at that same position when the button is pressed.
        this.listener.activity.reportReplay(CatApplication.getToken(), this.listener.activity.commentInfo.getId(), ((CommentReplayContentInfo) this.adapter.getItem(this.position)).getId(), this.position);
        this.dialog.dismiss();
    }
}

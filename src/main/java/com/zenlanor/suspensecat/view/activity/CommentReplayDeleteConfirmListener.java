/*
 * Runs a confirmed deletion of a reply in CommentContentActivity. It logs an analytics event,
 * calls deleteReplay with the token, the parent comment's id and the id of the reply at the stored
 * position, and then dismisses the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;
import com.umeng.analytics.MobclickAgent;

class CommentReplayDeleteConfirmListener implements View.OnClickListener {
    final CommentReplayItemChildClickListener listener;
    final BaseQuickAdapter adapter;
    final AlertDialog dialog;
    final int position;

    CommentReplayDeleteConfirmListener(CommentReplayItemChildClickListener listener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        this.listener = listener;
        this.adapter = baseQuickAdapter;
        this.position = position;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View v) {
        MobclickAgent.onEvent(this.listener.activity.getApplicationContext(), "comment_replay_action", "删除回复");
        // The parent comment id comes from the activity's commentInfo, while the reply id is read
        // from the adapter only when the button is pressed.
        this.listener.activity.deleteReplay(CatApplication.getToken(), this.listener.activity.commentInfo.getId(), ((CommentReplayContentInfo) this.adapter.getItem(this.position)).getId());
        this.dialog.dismiss();
    }
}

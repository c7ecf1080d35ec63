/*
 * Handles the report choice in a reply's action dialog. It logs an analytics event, takes the
 * reply at the captured row, and asks the comment screen to report it with type 3 and a key built
 * from both ids. It then closes the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.umeng.analytics.MobclickAgent;

class PostReplyReportClickListener implements View.OnClickListener {
    final PostCommentChildClickListener listener;
    final BaseQuickAdapter adapter;
    final int position;
    final AlertDialog dialog;

    PostReplyReportClickListener(PostCommentChildClickListener postCommentChildClickListener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        listener = postCommentChildClickListener;
        adapter = baseQuickAdapter;
        this.position = position;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(listener.activity.getApplicationContext(), "comment_replay_action", "举报回复");
        MarketPostCommentReplyInfo commentReplyInfo = (MarketPostCommentReplyInfo)adapter.getItem(position);
        // The key joins the comment id and the reply id with a dash, so comment 12 and reply 7
        // give "12-7". The type 3 is passed as it stands.
        listener.activity.reportComment(3,listener.activity.commentInfo.getId()+"-"+commentReplyInfo.getId(),CatApplication.getToken());
        dialog.dismiss();
    }
}

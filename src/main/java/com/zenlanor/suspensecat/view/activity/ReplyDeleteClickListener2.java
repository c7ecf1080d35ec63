package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.umeng.analytics.MobclickAgent;

class ReplyDeleteClickListener2 implements View.OnClickListener {
    final PostCommentChildClickListener menu;
    final BaseQuickAdapter adapter;
    final int position;
    final AlertDialog dialog;

    ReplyDeleteClickListener2(PostCommentChildClickListener postCommentChildClickListener, BaseQuickAdapter baseQuickAdapter, int i, AlertDialog alertDialog) {
        menu = postCommentChildClickListener;
        adapter = baseQuickAdapter;
        position = i;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(menu.activity.getApplicationContext(), "comment_replay_action", "删除回复");
        MarketPostCommentReplyInfo commentReplyInfo = (MarketPostCommentReplyInfo)adapter.getItem(position);
        menu.activity.deleteReply(CatApplication.getToken(),menu.activity.commentInfo.getId(),commentReplyInfo.getId());
        dialog.dismiss();
    }
}

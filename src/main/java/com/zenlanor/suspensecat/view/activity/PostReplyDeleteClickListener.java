/*
 * Handles the delete choice in a reply's action dialog. It logs an analytics event, takes the
 * reply at the row captured when the dialog was built, and asks the comment screen to delete that
 * reply under the current comment with the user's token. It then closes the dialog.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.umeng.analytics.MobclickAgent;

class PostReplyDeleteClickListener implements View.OnClickListener {
    final PostCommentChildClickListener listener;
    final BaseQuickAdapter adapter;
    final int position;
    final AlertDialog dialog;

    /**
     * The position is fixed here and is not read from the tapped view, so the list should not
     * shift while the dialog is open.
     */
    PostReplyDeleteClickListener(PostCommentChildClickListener postCommentChildClickListener, BaseQuickAdapter baseQuickAdapter, int position, AlertDialog alertDialog) {
        listener = postCommentChildClickListener;
        adapter = baseQuickAdapter;
        this.position = position;
        dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        MobclickAgent.onEvent(listener.activity.getApplicationContext(), "comment_replay_action", "删除回复");
        // The cast assumes the adapter holds MarketPostCommentReplyInfo items.
        MarketPostCommentReplyInfo commentReplyInfo = (MarketPostCommentReplyInfo)adapter.getItem(position);
        listener.activity.deleteReply(CatApplication.getToken(),listener.activity.commentInfo.getId(),commentReplyInfo.getId());
        dialog.dismiss();
    }
}

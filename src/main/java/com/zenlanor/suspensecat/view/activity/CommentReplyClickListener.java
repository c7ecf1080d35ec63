/*
 * Item click listener for the reply list on the post comment screen. The tapped reply becomes the
 * reply target: its user id is stored in the activity and its author's nickname is shown in the
 * input hint.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;

class CommentReplyClickListener implements BaseQuickAdapter.OnItemClickListener {
    final PostCommentContentActivity activity;

    CommentReplyClickListener(PostCommentContentActivity postCommentContentActivity) {
        activity = postCommentContentActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MarketPostCommentReplyInfo commentReplyInfo = (MarketPostCommentReplyInfo) baseQuickAdapter.getData().get(position);
        activity.replyUserId = commentReplyInfo.getUserId();
        activity.commentInput.setHint("回复"+commentReplyInfo.getNickName());
    }
}

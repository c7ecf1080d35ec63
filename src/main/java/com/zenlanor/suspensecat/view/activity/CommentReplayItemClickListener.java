/*
 * Makes a tapped reply the target of the next reply in CommentContentActivity. It copies the reply
 * author's id, nickname and head portrait onto the activity, and changes the input hint to 回复
 * ("reply") followed by the nickname.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;

class CommentReplayItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final CommentContentActivity activity;

    CommentReplayItemClickListener(CommentContentActivity commentContentActivity) {
        this.activity = commentContentActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        CommentReplayContentInfo commentReplayContentInfo = (CommentReplayContentInfo) adapter.getData().get(position);
        this.activity.replayUserId = commentReplayContentInfo.getUserId();
        this.activity.replayUserNickName = commentReplayContentInfo.getUserNickName();
        this.activity.replayUserHeadPortrait = commentReplayContentInfo.getUserHeadPortrait();
        // Only the hint changes; any text already typed in the input stays.
        this.activity.inputEditText.setHint("回复" + commentReplayContentInfo.getUserNickName());
    }
}

/*
 * Reacts to a tap on a reply row by storing that reply's author id, nickname and avatar in the
 * discussion screen's fields, which name who the next reply is for.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;

/**
 * Tapping a reply of the discussion makes its author the target of the next reply typed into the
 * input box.
 */
class ReplayItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final DiscussMessageContentActivity activity;

    ReplayItemClickListener(DiscussMessageContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The item is read from getData by the tapped position and cast to
        // CommentReplayContentInfo.
        CommentReplayContentInfo replay = (CommentReplayContentInfo) adapter.getData().get(position);
        activity.replayUserId = replay.getUserId();
        activity.replayUserNickName = replay.getUserNickName();
        activity.replayUserHeadPortrait = replay.getUserHeadPortrait();
        // The hint is the prefix with the nickname joined on, so nickname "Ann" gives "回复Ann".
        activity.commentInput.setHint("回复" + replay.getUserNickName());
    }
}

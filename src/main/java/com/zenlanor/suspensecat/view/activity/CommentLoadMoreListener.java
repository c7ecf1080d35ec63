/*
 * Fetches more replies when the reply list in CommentContentActivity asks to load more. It passes
 * the token, the id of the comment being viewed, and the activity's current lastReplayId.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

class CommentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final CommentContentActivity activity;

    CommentLoadMoreListener(CommentContentActivity commentContentActivity) {
        this.activity = commentContentActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        this.activity.loadReplays(CatApplication.getToken(), this.activity.commentInfo.getId(), this.activity.lastReplayId);
    }
}

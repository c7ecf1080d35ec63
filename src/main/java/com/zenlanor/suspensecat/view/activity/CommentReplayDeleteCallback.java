/*
 * Handles a successful reply deletion in CommentContentActivity. It lowers the reply count on
 * commentInfo, rewrites both count labels and reloads the reply list from the start instead of
 * removing the row locally.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class CommentReplayDeleteCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final CommentContentActivity activity;

    CommentReplayDeleteCallback(CommentContentActivity activity, Activity contextActivity, boolean showLoading) {
        super(contextActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        activity.modified = true;
        // The count is decremented on commentInfo and then read back for both labels. For example,
        // 5 becomes 4, giving "4条评论" and "总评论（4）".
        int replays = activity.commentInfo.getReplaysSize();
        replays--;
        activity.commentInfo.setReplaysSize(replays);
        activity.titleView.setText(activity.commentInfo.getReplaysSize() + "条评论");
        activity.replayNumView.setText("总评论（" + activity.commentInfo.getReplaysSize() + "）");
        // The cursor is reset to -1 before loadReplays, so the reload is requested with that value
        // rather than the previous last id.
        activity.lastReplayId = -1;
        activity.loadReplays(CatApplication.getToken(), activity.commentInfo.getId(),
                activity.lastReplayId);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

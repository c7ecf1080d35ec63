/*
 * Handles a page of replies to a comment. A lastReplyId of -1 marks the first load, which replaces
 * the list. Any other value appends a further page and drives the adapter's load-more state. The
 * id of the last reply received is written back to the activity as the cursor for the next
 * request.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;
import com.zenlanor.suspensecat.bean.CommentReplayInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class CommentRepliesCallback extends ErrorHandlingCallback<LzyResponse<CommentReplayInfo>> {
    final long lastReplyId;
    final CommentContentActivity activity;

    CommentRepliesCallback(CommentContentActivity activity, Activity hostActivity, boolean showLoading, long lastReplyId) {
        super(hostActivity, showLoading);
        this.activity = activity;
        this.lastReplyId = lastReplyId;
    }

    @Override
    public void onError(Response<LzyResponse<CommentReplayInfo>> response) {
        super.onError(response);
        LogUtils.error("onError");
        Throwable exception = response.getException();
        // Only an IllegalStateException's message is shown to the user; other failures are left to
        // the base class handling.
        if (exception instanceof IllegalStateException) {
            ToastUtils.showLong(this.activity, exception.getMessage());
        }
        // A first load has no load-more in progress, so only a paging request is marked failed.
        if (this.lastReplyId != -1 && this.activity.adapter.isLoading()) {
            this.activity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<CommentReplayInfo>> response) {
        LogUtils.error("onSuccess");
        ArrayList<CommentReplayContentInfo> replays = response.body().data.getReplays();
        if (this.lastReplyId == -1) {
            this.activity.adapter.setNewData(replays);
            // The size check avoids reading index -1 of an empty list, and the cursor then keeps
            // its previous value.
            if (replays.size() > 0) {
                this.activity.lastReplayId = replays.get(replays.size() - 1).getId();
            }
        } else if (replays.size() > 0) {
            this.activity.adapter.addData(replays);
            this.activity.adapter.loadMoreComplete();
            this.activity.lastReplayId = replays.get(replays.size() - 1).getId();
        } else {
            // An empty later page means there are no more replies, so load-more is ended rather
            // than completed.
            this.activity.adapter.loadMoreEnd();
        }
    }
}

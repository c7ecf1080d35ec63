/*
 * Applies a successful praise of one reply in CommentContentActivity's list. It marks the reply at
 * the captured adapter position as praised, raises its count by one and redraws the list.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class CommentReplayPraiseCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final CommentContentActivity activity;
    final int position;

    CommentReplayPraiseCallback(CommentContentActivity activity, Activity contextActivity, boolean showLoading,
                                int position) {
        super(contextActivity, showLoading);
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        activity.adapter.getItem(position).setPraised(true);
        // The count comes from the item, not from the view. For example, 7 becomes 8 and is stored
        // back on the same item before notifyDataSetChanged.
        long num = activity.adapter.getItem(position).getPraiseNum();
        num++;
        activity.adapter.getItem(position).setPraiseNum(num);
        activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

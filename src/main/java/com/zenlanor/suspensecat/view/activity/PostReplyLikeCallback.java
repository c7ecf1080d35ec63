/*
 * Receives the server's answer to liking a reply on the comment screen, and on success updates
 * that reply in the screen's adapter. The base ErrorHandlingCallback gets the host activity and
 * loading flag, and onFinish only defers to it.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class PostReplyLikeCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final int position;
    final PostCommentContentActivity activity;

    /**
     * activity is the screen whose adapter is changed; hostActivity and showLoading go to the base
     * class.
     */
    PostReplyLikeCallback(PostCommentContentActivity activity, Activity hostActivity, boolean showLoading, int position) {
        super(hostActivity, showLoading);
        this.activity = activity;
        this.position = position;
    }

    /**
     * Marks the reply at the position captured when the like was sent as liked. Adds one to its
     * like count locally, for example 4 to 5, then redraws the list.
     */
    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The position must still point at the same reply when the answer arrives. getItem is
        // called for each step, so each step reads whatever item is at that index at that moment.
        this.activity.adapter.getItem(this.position).setUserLike(true);
        int likes = this.activity.adapter.getItem(this.position).getLikes();
        this.activity.adapter.getItem(this.position).setLikes(likes + 1);
        this.activity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Delivers a fetched list of replies into PostCommentContentActivity's adapter.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.MarketPostCommentReplyInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class PostCommentRepliesCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<MarketPostCommentReplyInfo>>> {
    final PostCommentContentActivity activity;

    PostCommentRepliesCallback(PostCommentContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<MarketPostCommentReplyInfo>>> response) {
        // setNewData replaces the adapter's list with the server's list instead of appending to
        // it, so a reload after a new reply does not repeat earlier entries.
        this.activity.adapter.setNewData(response.body().data);
    }
}

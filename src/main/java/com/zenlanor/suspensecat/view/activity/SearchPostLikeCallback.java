/*
 * Receives the answer to liking a post from the search screen and, on success, marks the row the
 * user tapped as liked.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class SearchPostLikeCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final SearchPostActivity activity;

    SearchPostLikeCallback(SearchPostActivity activity, Activity contextActivity, boolean showLoading) {
        super(contextActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        // The row comes from clickedPosition, which PostSearchChildClickListener set when the like
        // was sent. The response body is not read.
        activity.adapter.updateLike(activity.clickedPosition, true);
    }
}

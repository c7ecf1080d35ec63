/*
 * Success handler for a like sent from the my-posts list. It sets the adapter row recorded in the
 * activity's clickedPosition to liked. Failures go through ErrorHandlingCallback and leave the row
 * unchanged.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class MyPostLikeCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final MyPostActivity myPostActivity;

    MyPostLikeCallback(MyPostActivity myPostActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.myPostActivity = myPostActivity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        // Marks the row whose scream button was tapped as liked; the response body is not read here.
        this.myPostActivity.adapter.updateLike(this.myPostActivity.clickedPosition, true);
    }
}

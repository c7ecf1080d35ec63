/*
 * Applies a successful like of the post shown in MarketPostContentActivity. It marks the activity
 * as modified, sets the user-like flag on postInfo and switches the scream button to its lit
 * image.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class MarketPostLikeCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final MarketPostContentActivity activity;

    MarketPostLikeCallback(MarketPostContentActivity activity, Activity contextActivity, boolean showLoading) {
        super(contextActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        // The changes happen only on success; the response body is not read.
        activity.modified = true;
        activity.postInfo.setUserLike(true);
        activity.screamButton.setImageResource(R.drawable.ic_scream_light_big);
    }
}

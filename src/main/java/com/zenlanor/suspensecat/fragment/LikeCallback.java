/*
 * Handles the server's reply to a like sent from GhostMarketColumnFragment by marking the
 * remembered row as liked in the adapter.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class LikeCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final GhostMarketColumnFragment fragment;

    LikeCallback(GhostMarketColumnFragment fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    /**
     * The row is read from fragment.clickedPosition when the reply arrives, so it depends on
     * LikeClickListener having stored that position before sending the request.
     */
    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        // Mark the clicked item as liked
        fragment.adapter.setLiked(fragment.clickedPosition, true);
    }
}

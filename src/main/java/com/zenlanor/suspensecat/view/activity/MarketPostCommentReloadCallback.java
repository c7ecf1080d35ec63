/*
 * Callback for a request about a market post. A success triggers a fresh comment load on the post
 * screen, while failures stay with ErrorHandlingCallback. The returned MarketPostContentInfo is
 * ignored; only the activity's postId, onlyMaster and orderType fields feed the reload.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.MarketPostContentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * After the post request succeeds, reloads comments from page 1 with 20 per page. It keeps the
 * activity's current author-only filter and sort order.
 */
class MarketPostCommentReloadCallback extends ErrorHandlingCallback<LzyResponse<MarketPostContentInfo>> {
    final MarketPostContentActivity activity;

    MarketPostCommentReloadCallback(MarketPostContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostContentInfo>> response) {
        // onlyMaster and orderType are read when the response arrives, so a filter changed while
        // the request was running is the one applied.
        this.activity.loadComments(this.activity.postId, 1, 20, this.activity.onlyMaster, this.activity.orderType, CatApplication.getToken());
    }
}

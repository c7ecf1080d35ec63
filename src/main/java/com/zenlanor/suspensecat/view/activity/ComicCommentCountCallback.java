/*
 * Receives a comment count for ComicDetailsActivity and writes it into one of that activity's
 * pager tab titles.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DataUtils;
import com.lzy.okgo.model.Response;

class ComicCommentCountCallback extends ErrorHandlingCallback<LzyResponse<Long>> {
    final ComicDetailsActivity activity;

    ComicCommentCountCallback(ComicDetailsActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<Long>> response) {
        // Overwrites the title at tab index 2 with the server's count passed through
        // DataUtils.formatCount, so the tab reads 讨论(n) with n as formatted there.
        this.activity.pagerAdapter.setTitle(2, "讨论(" + DataUtils.formatCount(response.body().data) + ")");
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ComicLikeCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ComicContentActivity activity;

    ComicLikeCallback(ComicContentActivity activity, Activity contextActivity, boolean showLoading) {
        super(contextActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // After a like, comments are reloaded for the current page with an empty keyword. The
        // final argument is -1 on page 1 and 1 on any other page.
        if (activity.commentPage == 1) {
            activity.loadComments(CatApplication.getToken(), 2, activity.comicCatalog.getId(), activity.commentPage, "", -1);
        } else {
            activity.loadComments(CatApplication.getToken(), 2, activity.comicCatalog.getId(), activity.commentPage, "", 1);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

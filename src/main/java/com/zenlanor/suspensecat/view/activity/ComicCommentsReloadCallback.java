/*
 * Callback for a comment action whose only effect on success is to reload the chapter's comments
 * through activity.loadComments. The reload uses the current token, type 2, the chapter id, the
 * current order and an empty cursor. The response body is never read, and onFinish only delegates
 * to the parent.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class ComicCommentsReloadCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ComicContentActivity activity;

    ComicCommentsReloadCallback(ComicContentActivity activity, Activity contextActivity, boolean showLoading) {
        super(contextActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // After a like or a delete, comments are reloaded from the start in the current order:
        // time order (1) with -1 as the page, hot order with page 1.
        if (activity.commentOrder == 1) {
            // The empty cursor makes the reload start from the newest comments rather than
            // continue after lastCommentId.
            activity.loadComments(CatApplication.getToken(), 2, activity.comicCatalog.getId(), activity.commentOrder, "", -1);
        } else {
            activity.loadComments(CatApplication.getToken(), 2, activity.comicCatalog.getId(), activity.commentOrder, "", 1);
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

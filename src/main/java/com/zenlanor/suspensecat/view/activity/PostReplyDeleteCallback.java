/*
 * Success handler for deleting a reply on the comment content screen. It updates the activity's
 * commentInfo, its two count labels and the modified flag, then reloads the reply list with the
 * current token and the comment's id.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

/**
 * After a reply is deleted, marks the screen modified and lowers the reply count by one, for
 * example from 5 to 4.
 */
class PostReplyDeleteCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final PostCommentContentActivity activity;

    PostReplyDeleteCallback(PostCommentContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // Setting modified records the change on the activity; nothing here resets it.
        this.activity.modified = true;
        int replyCount = this.activity.commentInfo.getReplyCount();
        this.activity.commentInfo.setReplyCount(replyCount - 1);
        // The count is changed locally, not read from the response. Both labels show the new value
        // before the reply list reloads.
        this.activity.titleView.setText(this.activity.commentInfo.getReplyCount() + "条评论");
        this.activity.replyCountView.setText("总评论（" + this.activity.commentInfo.getReplyCount() + "）");
        // The reload passes only the token and the comment id, with no paging value.
        this.activity.loadReplyList(CatApplication.getToken(), this.activity.commentInfo.getId());
    }

    @Override
    public void onFinish() {
        // Defers entirely to ErrorHandlingCallback's finish handling.
        super.onFinish();
    }
}

/*
 * Success handler for deleting the comment on the comment content screen. It shows a short toast,
 * returns RESULT_OK with a delete flag in the result intent, and finishes the activity, so the
 * caller learns of the deletion through its activity result.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenlanor.suspensecat.bean.MarketPostContentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

/**
 * On a successful delete of the main comment, returns RESULT_DELETE_KEY = true and closes the
 * screen. On this path the updated comment under RESULT_COMMENT_KEY is never sent. Failures are
 * handled by ErrorHandlingCallback.
 */
class PostCommentDeleteCallback extends ErrorHandlingCallback<LzyResponse<MarketPostContentInfo>> {
    final PostCommentContentActivity contentActivity;

    PostCommentDeleteCallback(PostCommentContentActivity owner, Activity activity, boolean needShowDialog) {
        super(activity, needShowDialog);
        this.contentActivity = owner;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostContentInfo>> response) {
        ToastUtils.show(contentActivity.getApplicationContext(), "评论删除成功", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        intent.putExtra(PostCommentContentActivity.RESULT_DELETE_KEY, true);
        // setResult comes before finish, so the result is already in place when the screen closes.
        contentActivity.setResult(Activity.RESULT_OK, intent);
        contentActivity.finish();
    }
}

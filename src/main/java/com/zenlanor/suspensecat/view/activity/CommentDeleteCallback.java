/*
 * Callback for the comment-delete request. On success it returns RESULT_OK with RESULT_DELETE set
 * to true to the screen that started CommentContentActivity, then closes it. Loading and failure
 * handling stay with the ErrorHandlingCallback base.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class CommentDeleteCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final CommentContentActivity contentActivity;

    @Override
    public void onFinish() {
        super.onFinish();
    }

    // Success: report the deletion back to the caller and close
    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        Intent intent = new Intent();
        intent.putExtra("RESULT_DELETE",true);
        // The result is set before finish so it is already in place when the activity closes.
        contentActivity.setResult(Activity.RESULT_OK,intent);
        contentActivity.finish();
    }

    CommentDeleteCallback(CommentContentActivity commentContentActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        contentActivity = commentContentActivity;
    }
}

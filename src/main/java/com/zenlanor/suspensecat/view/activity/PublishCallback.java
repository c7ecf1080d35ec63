/*
 * Handles a successful publish for PostActivity. It hides the soft keyboard if it is showing,
 * shows a toast, returns RESULT_OK with an empty intent and finishes the activity. Error handling
 * and the optional loading display belong to ErrorHandlingCallback.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class PublishCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final PostActivity postActivity;

    /**
     * The activity given to super can differ from postActivity, which is kept to reach its
     * contentEdit and finish it.
     */
    PublishCallback(PostActivity postActivity, Activity activity, boolean isShowLoading) {

        super(activity, isShowLoading);
        this.postActivity = postActivity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        if (KeyboardUtils.isSoftInputVisible(postActivity)) {
            KeyboardUtils.hideSoftInput(postActivity.contentEdit, postActivity);
        }
        ToastUtils.show(postActivity.getApplicationContext(), "发布成功啦", Toast.LENGTH_SHORT);
        Intent resultIntent = new Intent();
        postActivity.setResult(Activity.RESULT_OK, resultIntent);
        postActivity.finish();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

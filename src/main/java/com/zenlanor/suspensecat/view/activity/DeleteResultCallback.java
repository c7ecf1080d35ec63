/*
 * Reports a successful delete back to whatever started this activity for a result. It sets
 * RESULT_OK with a true RESULT_DELETE extra and then closes the screen.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Intent;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class DeleteResultCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    private final DiscussMessageContentActivity activity;

    public DeleteResultCallback(DiscussMessageContentActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        Intent intent = new Intent();
        intent.putExtra("RESULT_DELETE", true);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }

    /**
     * Adds nothing to the base cleanup.
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }

}

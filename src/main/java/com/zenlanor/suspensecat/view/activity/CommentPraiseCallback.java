/*
 * Applies a successful praise of the comment shown in CommentContentActivity. It swaps the praise
 * icon to the yellow variant, raises the shown count by one and stores the praised state and the
 * new count on the activity's commentInfo.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.lzy.okgo.model.Response;

class CommentPraiseCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final CommentContentActivity activity;

    CommentPraiseCallback(CommentContentActivity activity, Activity contextActivity, boolean showLoading) {
        super(contextActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // Recorded on the activity so it knows the comment changed.
        activity.modified = true;
        DrawableUtils
                .setTextDrawable(activity,
                        activity.praiseView, R.drawable.ic_up_yellow);
        // The count is parsed back from the view's text, so that text must be a plain number. For
        // example, "12" becomes 13, which is written to both the view and commentInfo.
        long num = Long.parseLong(activity.praiseView.getText().toString());
        num++;
        activity.praiseView.setText("" + num);
        activity.commentInfo.setPraised(true);
        activity.commentInfo.setPraiseNum(num);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Marks a discussion message as liked once the server accepts it. The displayed count becomes the
 * source for the new value. It is set on the label and in the activity's message data, and the
 * modified flag is raised.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.lzy.okgo.model.Response;

class PraiseCallback extends ErrorHandlingCallback<LzyResponse<String>> {

    private final DiscussMessageContentActivity activity;

    public PraiseCallback(DiscussMessageContentActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        activity.modified = true;
        DrawableUtils.setTextDrawable(activity, activity.commentUpView, R.drawable.ic_up_yellow);
        // Parses the label text, not the stored praise number. "12" becomes 13, and text that is
        // not an integer throws NumberFormatException.
        long praise = Long.parseLong(activity.commentUpView.getText().toString());
        praise++;
        activity.commentUpView.setText("" + praise);
        activity.discussMessageInfo.setPraised(true);
        activity.discussMessageInfo.setPraiseNum(praise);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

/*
 * Updates the discussion screen after a reply is posted. It shows a toast, raises the modified
 * flag, increments the reply count and updates both count labels. It then clears the input,
 * reloads replies with a reset cursor, and hides the keyboard and expression panel.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class ReplySubmitCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    private final DiscussMessageContentActivity activity;

    public ReplySubmitCallback(DiscussMessageContentActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        ToastUtils.showLong(activity, "评论成功");
        activity.modified = true;
        // Both labels below read the incremented value: a count of 4 shows "5条评论" and "总评论（5）".
        activity.discussMessageInfo.setReplaysSize(activity.discussMessageInfo.getReplaysSize() + 1);
        activity.titleView.setText(activity.discussMessageInfo.getReplaysSize() + "条评论");
        activity.replayNumView.setText("总评论（" + activity.discussMessageInfo.getReplaysSize() + "）");
        activity.commentInput.setText("");
        // The cursor is reset before the request, so replies are fetched with -1 instead of after
        // the last one already loaded.
        activity.lastReplayId = -1L;
        activity.loadReplays(CatApplication.getToken(), activity.discussMessageInfo.getId(), activity.lastReplayId);
        // The keyboard is hidden only if it is showing.
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            KeyboardUtils.hideSoftInput(activity.commentInput, activity);
        }
        activity.expressionPanel.hide();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }

}

/*
 * After a successful post it broadcasts an EventBus event, shows a toast, empties the input field,
 * closes the keyboard if it is open and hides the expression panel, in that order. Failures are
 * left to ErrorHandlingCallback, and onFinish only delegates to it.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.CatMessageEvent;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

import org.greenrobot.eventbus.EventBus;

/**
 * Runs after a chapter comment is posted. It notifies subscribers, then resets the input area.
 */
class ComicContentCommentSubmitCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    private final ComicContentActivity activity;

    public ComicContentCommentSubmitCallback(ComicContentActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        CatMessageEvent event = new CatMessageEvent();
        // Subscribers filter on event type 1125, so this value must match theirs.
        event.setType(1125);
        // A new event object is posted on the default bus for every successful comment.
        EventBus.getDefault().post(event);
        ToastUtils.showLong(activity, "评论成功");
        // The field is emptied before the keyboard closes, so nothing of the posted text remains
        // visible.
        activity.commentInput.setText("");
        // Hides the keyboard only when it is showing, so there is no needless call.
        if (KeyboardUtils.isSoftInputVisible(activity)) {
            // The keyboard is hidden through the input field's window token.
            KeyboardUtils.hideSoftInput(activity.commentInput, activity);
        }
        // Collapses the expression panel so the reader sees the chapter again.
        activity.expressionPanel.hide();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

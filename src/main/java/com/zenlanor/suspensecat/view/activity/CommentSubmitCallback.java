/*
 * After a reply is posted, raises the local reply count and refreshes both count labels. It then
 * clears the input and reloads the reply list from the start. Finally it closes the keyboard and
 * the expression panel.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class CommentSubmitCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final CommentContentActivity activity;

    CommentSubmitCallback(CommentContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        ToastUtils.showLong(this.activity, "评论成功");
        this.activity.modified = true;
        int replaysSize = this.activity.commentInfo.getReplaysSize();
        // The count is raised locally instead of being fetched again, so a count of 4 becomes 5
        // and both labels show 5.
        this.activity.commentInfo.setReplaysSize(replaysSize + 1);
        this.activity.titleView.setText(this.activity.commentInfo.getReplaysSize() + "条评论");
        this.activity.replayNumView.setText("总评论（" + this.activity.commentInfo.getReplaysSize() + "）");
        this.activity.inputEditText.setText("");
        // Resetting the cursor to -1 before loadReplays requests a first page, which the replies
        // callback replaces instead of appending to.
        this.activity.lastReplayId = -1L;
        this.activity.loadReplays(CatApplication.getToken(), this.activity.commentInfo.getId(), this.activity.lastReplayId);
        // The keyboard is hidden only when it is visible.
        if (KeyboardUtils.isSoftInputVisible(this.activity)) {
            KeyboardUtils.hideSoftInput(this.activity.inputEditText, this.activity);
        }
        this.activity.expressionPanel.hide();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Handles a successful reply delete on the discussion screen. It lowers the reply count held in
 * the activity's discussMessageInfo, redraws the title and total labels from that count, and
 * reloads the reply list. All work goes through the activity's package-visible fields and its
 * loadReplays method.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class DiscussReplyDeleteCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final DiscussMessageContentActivity activity;
    DiscussReplyDeleteCallback(DiscussMessageContentActivity contentActivity, Activity baseActivity, boolean isShowDialog) {
        super(baseActivity, isShowDialog);
        activity = contentActivity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // Marks the page as modified, so leaving returns the changed discussion.
        activity.modified = true;
        // 回复数减1
        int num = activity.discussMessageInfo.getReplaysSize();
        // The count is lowered locally rather than taken from the response. A count of 5 becomes
        // 4, and both labels below read the new value back from discussMessageInfo.
        activity.discussMessageInfo.setReplaysSize(num - 1);
        activity.titleView.setText(activity.discussMessageInfo.getReplaysSize() + "条评论");
        activity.replayNumView.setText("总评论（" + activity.discussMessageInfo.getReplaysSize() + "）");

        // 刷新列表
        activity.lastReplayId = -1;
        // The reset value -1 is both stored in lastReplayId and passed to loadReplays, so the
        // stored field and this reload agree.
        activity.loadReplays(CatApplication.getToken(), activity.discussMessageInfo.getId(), activity.lastReplayId);
    }

    @Override
    public void onFinish() {
        // Nothing is added here beyond ErrorHandlingCallback's own finish handling, whether the
        // request succeeded or failed.
        super.onFinish();
    }
}

package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class DeleteCommentCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final DiscussMessageContentActivity activity4;
    DeleteCommentCallback(DiscussMessageContentActivity contentActivity, Activity baseActivity, boolean isShowDialog) {
        super(baseActivity, isShowDialog);
        activity4 = contentActivity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // Marks the page as modified, so leaving returns the changed discussion.
        activity4.modified = true;
        // 回复数减1
        int num = activity4.discussMessageInfo.getReplaysSize();
        activity4.discussMessageInfo.setReplaysSize(num - 1);
        activity4.titleView.setText(activity4.discussMessageInfo.getReplaysSize() + "条评论");
        activity4.replayNumView.setText("总评论（" + activity4.discussMessageInfo.getReplaysSize() + "）");

        // 刷新列表
        activity4.lastReplayId = -1;
        activity4.loadReplays(CatApplication.getToken(), activity4.discussMessageInfo.getId(), activity4.lastReplayId);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Handles the reply-list response for DiscussMessageContentActivity.loadReplays and uses the
 * cursor it was created with to tell a first-page load from a next-page load. A first page
 * replaces the adapter's data, and a later page either appends or ends load-more. The id of the
 * last reply received is written back to the activity's lastReplayId as the cursor for the next
 * request.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.CommentReplayContentInfo;
import com.zenlanor.suspensecat.bean.CommentReplayInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.LogUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class ReplayListCallback extends ErrorHandlingCallback<LzyResponse<CommentReplayInfo>> {
    final DiscussMessageContentActivity activity;
    final long lastReplayId;
    ReplayListCallback(DiscussMessageContentActivity contentActivity, Activity baseActivity, boolean isShowDialog, long id) {
        super(baseActivity, isShowDialog);
        activity = contentActivity;
        lastReplayId = id;
    }

    @Override
    public void onError(Response<LzyResponse<CommentReplayInfo>> response) {
        super.onError(response);
        // 网络请求失败
        LogUtils.error("onError");
        Throwable e = response.getException();
        // Only IllegalStateException messages are shown as a toast.
        if (e instanceof IllegalStateException) {
            ToastUtils.showLong(activity, e.getMessage());
        }
        // Only next-page loads mark load-more as failed, and only while the adapter is still
        // loading.
        if (lastReplayId != -1 && activity.adapter.isLoading()) {
            activity.adapter.loadMoreFail();
        }
    }

    @Override
    public void onSuccess(Response<LzyResponse<CommentReplayInfo>> response) {
        LogUtils.error("onSuccess");
        ArrayList<CommentReplayContentInfo> comments = response.body().data.getReplays();
        if (lastReplayId == -1) {
            activity.adapter.setNewData(comments);
            // An empty first page leaves the activity's cursor unchanged, at -1 after a fresh load
            // or a reset.
            if (comments.size() > 0) {
                activity.lastReplayId = comments.get(comments.size() - 1).getId();
            }
        } else {
            if (comments.size() > 0) {
                activity.adapter.addData(comments);
                activity.adapter.loadMoreComplete();
                activity.lastReplayId = comments.get(comments.size() - 1).getId();
            } else {
                // An empty later page ends load-more and keeps the cursor where it was.
                activity.adapter.loadMoreEnd();
            }
        }
    }
}

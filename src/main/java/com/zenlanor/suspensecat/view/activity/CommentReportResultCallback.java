/*
 * Shows a success toast after a comment action on a post succeeds. Only action values 2 and 3
 * produce the toast; any other action completes silently.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.widget.Toast;

import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class CommentReportResultCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final int action;
    final PostCommentContentActivity activity;

    CommentReportResultCallback(PostCommentContentActivity activity, Activity hostActivity, boolean showLoading, int action) {
        super(hostActivity, showLoading);
        this.activity = activity;
        this.action = action;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        // Action 3 enters this branch, shows the toast and returns. Action 1 returns with no
        // toast. Action 2 skips the branch and shows the toast below.
        if (this.action != 2) {
            if (this.action == 3) {
                ToastUtils.show(this.activity, "评论举报成功", Toast.LENGTH_SHORT);
            }
            return;
        }
        ToastUtils.show(this.activity, "评论举报成功", Toast.LENGTH_SHORT);
    }
}

/*
 * Handles a successful comment post on a market post. It shows a success toast, marks the activity
 * as modified, adds one to the post's comment count, clears and closes the input, and then reloads
 * the comment list.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.widget.Toast;

import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.KeyboardUtils;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class MarketPostCommentCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final MarketPostContentActivity activity;
    final long postId;

    MarketPostCommentCallback(MarketPostContentActivity marketPostContentActivity, Activity activity, boolean showLoading, long postId) {
        super(activity, showLoading);
        this.activity = marketPostContentActivity;
        this.postId = postId;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        ToastUtils.show(this.activity, "评论成功", Toast.LENGTH_SHORT);
        this.activity.modified = true;
        // The count is raised locally rather than read from the response; for example, 7 becomes
        // 8.
        long comments = this.activity.postInfo.getComments();
        this.activity.postInfo.setComments(1 + comments);
        this.activity.commentInput.setText("");
        // The expression panel and the soft keyboard are each closed only if they are currently
        // shown.
        if (this.activity.expressionPanel.isShowing()) {
            this.activity.expressionPanel.hide();
        }
        if (KeyboardUtils.isSoftInputVisible(this.activity)) {
            KeyboardUtils.hideSoftInput(this.activity.commentInput, this.activity);
        }
        // The reload reuses the activity's current onlyMaster and orderType, and the same 1 and 20
        // arguments as MarketPostRefreshClickListener. It uses the postId captured when this
        // callback was built.
        this.activity.loadComments(this.postId, 1, 20, this.activity.onlyMaster, this.activity.orderType, CatApplication.getToken());
    }
}

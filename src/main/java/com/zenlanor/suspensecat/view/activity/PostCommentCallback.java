/*
 * Runs after a reply is posted on PostCommentContentActivity and updates that activity's shared
 * fields in place: the reply counter, two count labels, the input, the face panel and the
 * keyboard. It then reloads the reply list. The modified flag it sets is left on the activity for
 * that activity's own code to read.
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

class PostCommentCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final PostCommentContentActivity activity;

    PostCommentCallback(PostCommentContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        ToastUtils.show(this.activity, "评论成功", Toast.LENGTH_SHORT);
        // Marks that this comment's data changed on this screen. The counter is raised locally
        // rather than read from the response: 4 replies become 5, and both labels then show 5.
        this.activity.modified = true;
        this.activity.commentInfo.setReplyCount(activity.commentInfo.getReplyCount()+1);
        this.activity.titleView.setText(this.activity.commentInfo.getReplyCount() + "条评论");
        this.activity.replyCountView.setText("总评论（" + this.activity.commentInfo.getReplyCount() + "）");
        this.activity.commentInput.setText("");
        if (this.activity.faceManager.isShowing()) {
        	this.activity.faceManager.hide();
        }

        if (KeyboardUtils.isSoftInputVisible(this.activity)) {
            KeyboardUtils.hideSoftInput(this.activity.commentInput, this.activity);
        }
        this.activity.loadReplyList(CatApplication.getToken(), this.activity.commentInfo.getId());
    }
}

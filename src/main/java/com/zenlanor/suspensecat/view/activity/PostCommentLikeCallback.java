/*
 * Applies a successful like on the comment content screen. The like label gets the lit icon and a
 * count one higher, and the activity's commentInfo is updated to match. The response body is not
 * read.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostContentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DrawableUtils;
import com.lzy.okgo.model.Response;

class PostCommentLikeCallback extends ErrorHandlingCallback<LzyResponse<MarketPostContentInfo>> {

    final PostCommentContentActivity activity;

    PostCommentLikeCallback(PostCommentContentActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    /**
     * The new count comes from the like label's text plus one, for example "7" becomes 8.
     * parseLong throws NumberFormatException if the label is not a plain number.
     */
    @Override
    public void onSuccess(Response<LzyResponse<MarketPostContentInfo>> response) {
        // The icon is switched before parsing, so it changes even if parseLong then throws.
        DrawableUtils.setTextDrawable(this.activity, this.activity.likeView, R.drawable.ic_scream_light);
        long likes = Long.parseLong(this.activity.likeView.getText().toString());
        // The label is written before commentInfo, so a failed parse leaves both the label and
        // commentInfo untouched.
        this.activity.likeView.setText("" + (likes + 1));
        // The local comment gets the same liked state and count as the label, so both stay in
        // step.
        this.activity.commentInfo.setUserLike(true);
        this.activity.commentInfo.setLikes(likes + 1);
    }
}

/*
 * Handles the server's reply to a comment posted from ComicDetailsActivity, working directly on
 * that activity's comment input and expression panel once the post succeeds. Failures go to the
 * base ErrorHandlingCallback, which is built with the host activity and a loading flag.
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

class ComicCommentCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final ComicDetailsActivity activity;

    ComicCommentCallback(ComicDetailsActivity activity, Activity hostActivity, boolean showLoading) {
        super(hostActivity, showLoading);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // Posted on the default EventBus before the local input, keyboard and panel are reset. Any
        // subscriber that matches type 1125 reacts to it whatever happens on this screen
        // afterwards.
        CatMessageEvent event = new CatMessageEvent();
        event.setType(1125);
        EventBus.getDefault().post(event);
        ToastUtils.showLong(this.activity, "评论成功");
        this.activity.commentInput.setText("");
        if (KeyboardUtils.isSoftInputVisible(this.activity)) {
            KeyboardUtils.hideSoftInput(this.activity.commentInput, this.activity);
        }
        this.activity.expressionPanel.hide();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

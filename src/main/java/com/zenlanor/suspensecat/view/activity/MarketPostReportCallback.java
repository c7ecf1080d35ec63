/*
 * Reacts to a successful report request from MarketPostContentActivity, choosing the toast by the
 * type given at construction. When the post itself was reported, it also swaps the action button
 * to the yellow report icon.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.widget.Toast;

import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class MarketPostReportCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final MarketPostContentActivity activity;
    final int type;

    MarketPostReportCallback(MarketPostContentActivity marketPostContentActivity, Activity activity, boolean showLoading, int type) {
        super(activity, showLoading);
        this.activity = marketPostContentActivity;
        this.type = type;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        // type 1 reports the post itself, type 2 a comment
        if (this.type != 1) {
            if (this.type == 2) {
                ToastUtils.show(this.activity, "评论举报成功", Toast.LENGTH_SHORT);
            }
            return;
        }
        ToastUtils.show(this.activity, "举报成功", Toast.LENGTH_SHORT);
        this.activity.actionButton.setImageResource(R.drawable.ic_report_yellow_big);
    }
}

/*
 * On a successful delete request for a market post, shows a deletion toast, returns RESULT_OK with
 * RESULT_DELETE set to true, and finishes MarketPostContentActivity. Only onSuccess is overridden
 * here.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;
import com.lzy.okgo.model.Response;

class MarketPostDeleteCallback extends ErrorHandlingCallback<LzyResponse<MarketPostCommentInfo>> {
    final MarketPostContentActivity activity;

    MarketPostDeleteCallback(MarketPostContentActivity marketPostContentActivity, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.activity = marketPostContentActivity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<MarketPostCommentInfo>> response) {
        ToastUtils.show(this.activity, "文章删除成功", Toast.LENGTH_SHORT);
        Intent intent = new Intent();
        intent.putExtra("RESULT_DELETE", true);
        // setResult is called before finish so that the RESULT_DELETE extra reaches the activity
        // that started this one for a result.
        this.activity.setResult(Activity.RESULT_OK, intent);
        this.activity.finish();
    }
}

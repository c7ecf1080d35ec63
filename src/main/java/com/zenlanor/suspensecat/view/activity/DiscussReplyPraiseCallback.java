/*
 * Applies a successful praise of one reply on the discussion screen by editing the adapter item at
 * a stored position. It sets the praised flag, raises the praise count and redraws the list. No
 * server data is read; the change relies only on the position captured when the request was made.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

class DiscussReplyPraiseCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final DiscussMessageContentActivity discussActivity;
    final int position;

    DiscussReplyPraiseCallback(DiscussMessageContentActivity discussMessageContentActivity, Activity activity, boolean showLoading, int position) {
        super(activity, showLoading);
        this.discussActivity = discussMessageContentActivity;
        this.position = position;
    }

    @Override
    public void onSuccess(Response<LzyResponse<String>> response) {
        // The same item is fetched again for each step, so every call acts on whatever sits at
        // position at that moment.
        this.discussActivity.adapter.getItem(this.position).setPraised(true);
        // Adds one to the locally held count instead of reading a count from the response, so 7
        // praises shows as 8. Position is fixed when the request is made, so the list must not
        // have shifted since then.
        long praiseNum = this.discussActivity.adapter.getItem(this.position).getPraiseNum();
        this.discussActivity.adapter.getItem(this.position).setPraiseNum(1 + praiseNum);
        // notifyDataSetChanged redraws every row, not only the one that changed.
        this.discussActivity.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

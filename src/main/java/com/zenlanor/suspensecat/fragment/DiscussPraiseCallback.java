/*
 * Network callback for praising a comment, built with the fragment and the row position.
 * ErrorHandlingCallback receives the activity and the loading flag, and onSuccess edits the
 * fragment's adapter item in place.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;

/**
 * On success it updates the comment at the stored position locally instead of refetching the list.
 */
class DiscussPraiseCallback extends ErrorHandlingCallback<LzyResponse<String>> {
    final DiscussMessageFragment fragment;
    final int position;

    DiscussPraiseCallback(DiscussMessageFragment fragment, Activity context, boolean isShowLoading, int position) {
        super(context, isShowLoading);
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<String>> response) {
        // The row is looked up again by position when the response arrives, so the list must keep
        // its order and must not be reloaded while the request is in flight.
        fragment.adapter.getItem(position).setPraised(true);
        // The count is bumped on the client: 41 becomes 42.
        long praiseNum = fragment.adapter.getItem(position).getPraiseNum();
        fragment.adapter.getItem(position).setPraiseNum(praiseNum + 1);
        // Redraws the whole list, not just the one row.
        fragment.adapter.notifyDataSetChanged();
    }

    @Override
    public void onFinish() {
        super.onFinish();

    }
}

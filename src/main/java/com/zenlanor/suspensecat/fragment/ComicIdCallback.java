/*
 * Used by RecommendFragment for a request that answers with a comic id, and on success it opens
 * the details screen for that comic. ErrorHandlingCallback takes care of progress and errors, and
 * onFinish adds nothing of its own.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;

/**
 * Opens the details screen for the comic id the server returns.
 */
class ComicIdCallback extends ErrorHandlingCallback<LzyResponse<Long>> {

    final RecommendFragment parent;

    ComicIdCallback(RecommendFragment parent, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.parent = parent;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<Long>> response) {
        // The returned Long is passed on as the comic id without further checks.
        Long data = response.body().data;
        // getActivity returns null once the fragment is detached, so the screen opens from
        // whatever the fragment holds when the reply arrives.
        ComicDetailsActivity.startActivity(parent.getActivity(), data);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

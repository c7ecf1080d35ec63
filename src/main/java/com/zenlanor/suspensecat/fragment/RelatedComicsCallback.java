/*
 * Puts fetched related comics into ComicDetailsFragment's recommendAdapter, replacing its data on
 * success through setNewData instead of appending. Errors and completion follow
 * ErrorHandlingCallback.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;

import java.util.ArrayList;

class RelatedComicsCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<ComicDetailInfo>>> {

    final ComicDetailsFragment parent;

    RelatedComicsCallback(ComicDetailsFragment parent, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.parent = parent;
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<ArrayList<ComicDetailInfo>>> response) {
        parent.recommendAdapter.setNewData(response.body().data);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Fills SearchResultFragment's horizontal recommendation list with the comics from the random-list
 * request, replacing any earlier recommendations.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class RecommendCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<ComicDetailInfo>>> {
    final SearchResultFragment fragment;

    RecommendCallback(SearchResultFragment fragment, Activity activity, boolean showLoading) {
        super(activity, showLoading);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<ComicDetailInfo>>> response) {
        fragment.recommendAdapter.setNewData(response.body().data);
    }

    /**
     * This only delegates to the base class, so failures get the base class's error handling and
     * nothing else.
     */
    @Override
    public void onFinish() {
        super.onFinish();
    }

}

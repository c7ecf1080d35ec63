/*
 * Loads the classic recommendation list for RecommendFragment. On success it replaces
 * classicAdapter's data with the response list. On failure it shows a long toast.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;

import java.util.ArrayList;

class RecommendListCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<ComicDetailInfo>>> {

    final RecommendFragment parent;

    RecommendListCallback(RecommendFragment parent, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.parent = parent;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<LzyResponse<ArrayList<ComicDetailInfo>>> response) {
        super.onError(response);
        // The toast comes after super.onError, so the base error handling always runs first.
        ToastUtils.showLong(parent.getActivity(), "获取玄猫推荐失败");
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<ArrayList<ComicDetailInfo>>> response) {
        ArrayList<ComicDetailInfo> list = response.body().data;
        parent.classicAdapter.setNewData(list);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

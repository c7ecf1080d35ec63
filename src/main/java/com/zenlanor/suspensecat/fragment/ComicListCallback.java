/*
 * Serves RecommendFragment's comic-list requests, where the type number fixed at construction
 * tells which section a response belongs to. On error it runs the base handling, then shows a long
 * toast naming the section for types 1 to 3. On success it replaces the data of the
 * latest-arrivals adapter for type 2 and of the completed adapter for type 3.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.ToastUtils;

import java.util.ArrayList;

class ComicListCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<ComicDetailInfo>>> {

    final RecommendFragment parent;
    final int type;

    ComicListCallback(RecommendFragment parent, Activity activity, boolean showProgress, int type) {
        super(activity, showProgress);
        this.parent = parent;
        this.type = type;
    }

    @Override
    public void onError(com.lzy.okgo.model.Response<LzyResponse<ArrayList<ComicDetailInfo>>> response) {
        super.onError(response);
        // Type 1 uses the same failure text as RecommendListCallback; any type outside 1 to 3 gets
        // only the base error handling.
        switch (type) {
            case 1:
                ToastUtils.showLong(parent.getActivity(), "获取玄猫推荐失败");
                break;
            case 2:
                ToastUtils.showLong(parent.getActivity(), "获取最新入站失败");
                break;
            case 3:
                ToastUtils.showLong(parent.getActivity(), "获取完结推荐失败");
                break;
        }
    }

    @Override
    public void onSuccess(com.lzy.okgo.model.Response<LzyResponse<ArrayList<ComicDetailInfo>>> response) {
        ArrayList<ComicDetailInfo> list = response.body().data;
        // Types other than 2 and 3 leave every adapter unchanged; classicAdapter is filled by
        // RecommendListCallback.
        switch (type) {
            case 2:
                parent.latestAdapter.setNewData(list);
                break;
            case 3:
                parent.endAdapter.setNewData(list);
                break;
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

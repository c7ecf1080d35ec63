/*
 * On success it replaces the recommendation adapter's data with the returned list, then shows the
 * last-chapter note and the list and hides the navigation footer. A success in
 * AdjacentChapterCallback makes the opposite change, so whichever of the two responses arrives
 * last decides what the footer area shows.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;
import android.view.View;

import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

/**
 * Shows recommendations once the last chapter is reached, replacing the chapter navigation footer.
 */
class ComicRecommendCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<ComicDetailInfo>>> {
    private final ComicContentActivity activity;

    public ComicRecommendCallback(ComicContentActivity activity, Activity baseActivity, boolean showDiaog) {
        super(baseActivity, showDiaog);
        this.activity = activity;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<ComicDetailInfo>>> response) {
        // setNewData replaces earlier recommendations instead of appending to them.
        activity.recommendAdapter.setNewData(response.body().data);
        activity.lastChapterNote.setVisibility(View.VISIBLE);
        activity.recommendList.setVisibility(View.VISIBLE);
        activity.footerNavi.setVisibility(View.GONE);
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

/*
 * Updates one column's story count from a response that holds the list of all market columns. It
 * looks for the entry whose id matches the fragment's columnInfo and writes that entry's formatted
 * count into the header's count view.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.GhostMarketColumnInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DataUtils;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;

class StoryCountCallback extends ErrorHandlingCallback<LzyResponse<ArrayList<GhostMarketColumnInfo>>> {
    final GhostMarketColumnFragment fragment;

    StoryCountCallback(GhostMarketColumnFragment fragment, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ArrayList<GhostMarketColumnInfo>>> response) {
        ArrayList<GhostMarketColumnInfo> columns = response.body().data;
        for (GhostMarketColumnInfo column : columns) {
            // If no column matches, the count text keeps its old value. If several match, each
            // overwrites it and the last one stays.
            if (column.getId() == fragment.columnInfo.getId()) {
                fragment.storyCountView.setText(DataUtils.formatCount(column.getStoryCount()));
            }
        }
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

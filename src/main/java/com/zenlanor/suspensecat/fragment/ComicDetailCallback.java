/*
 * Fills ComicDetailsFragment's header views from a fetched ComicDetailInfo. It first stores the
 * result in the fragment's comicDetailInfo field, which TagClickListener also reads. It then
 * writes the author, the formatted popularity and subscription counts, the description and the
 * update date.
 */
package com.zenlanor.suspensecat.fragment;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.util.DataUtils;
import com.zenlanor.suspensecat.util.DateUtils;
import com.lzy.okgo.model.Response;

import java.text.SimpleDateFormat;

class ComicDetailCallback extends ErrorHandlingCallback<LzyResponse<ComicDetailInfo>> {

    final ComicDetailsFragment parent;

    ComicDetailCallback(ComicDetailsFragment parent, Activity activity, boolean showProgress) {
        super(activity, showProgress);
        this.parent = parent;
    }

    @Override
    public void onSuccess(Response<LzyResponse<ComicDetailInfo>> response) {
        // The result is stored before any view is set, so once success has run, TagClickListener
        // finds a non-null value.
        parent.comicDetailInfo = response.body().data;
        parent.authorView.setText(parent.comicDetailInfo.getAuthor());
        parent.popularityView.setText("人气值 " + DataUtils.formatCount(parent.comicDetailInfo.getPopularityTotal()));
        parent.collectionView.setText("收藏量 " + DataUtils.formatCount(parent.comicDetailInfo.getSubscriptionTotal()));
        parent.descriptionView.setText(parent.comicDetailInfo.getDescription());
        // getUpdateDate is parsed with Long.valueOf, so it must be a numeric string; anything else
        // throws NumberFormatException. The result is shown as year-month-day joined by dashes.
        parent.updateTimeView.setText(DateUtils.formatWith(Long.valueOf(parent.comicDetailInfo.getUpdateDate()), new SimpleDateFormat("yyyy-MM-dd")));
    }

    @Override
    public void onFinish() {
        super.onFinish();
    }
}

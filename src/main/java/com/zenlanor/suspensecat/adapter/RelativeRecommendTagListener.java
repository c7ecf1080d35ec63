package com.zenlanor.suspensecat.adapter;

import co.lujun.androidtagview.TagView;

import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.view.activity.SearchTagResultActivity;

import java.util.ArrayList;

/**
 * Opens the tag search page for the clicked tag. tags must hold TagInfo items in display order,
 * because the click position indexes it, and cross and long clicks are ignored.
 */
class RelativeRecommendTagListener implements TagView.OnTagClickListener {

    final RelativeRecomendComicsAdapter adapter;
    final ArrayList<TagInfo> tags;

    RelativeRecommendTagListener(RelativeRecomendComicsAdapter adapter, ArrayList<TagInfo> tags) {
        this.adapter = adapter;
        this.tags = tags;
    }

    @Override
    public void onTagClick(int position, String text) {

        SearchTagResultActivity.start(adapter.mContext, tags.get(position));
    }
    @Override
    public void onTagCrossClick( int position) {

    }

    @Override
    public void onTagLongClick( int position, String text) {

    }
}

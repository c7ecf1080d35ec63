/*
 * Handles child-view taps in the list of my posts. Only a scream tap on a post not yet liked does
 * anything: it records the tapped position and sends the like.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;

/**
 * The scream (like) button of a row of my posts: a post not liked yet is liked through
 * MyPostActivity.deleteStory, which despite its name sends the like.
 */
class MyPostItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    final MyPostActivity activity;

    MyPostItemChildClickListener(MyPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        MarketColumnDetailInfo post = (MarketColumnDetailInfo) adapter.getItem(position);
        // A tap on an already liked post is ignored, so a post is never liked twice from here.
        if (view.getId() == R.id.ll_scream && !post.isUserLike()) {
            // MyPostLikeCallback reads clickedPosition to know which row to mark, so it is set
            // before the request is sent.
            activity.clickedPosition = position;
            activity.deleteStory(post.getId(), CatApplication.getToken());
        }
    }
}

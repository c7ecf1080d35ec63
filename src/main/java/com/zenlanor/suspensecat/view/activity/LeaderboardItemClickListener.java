/*
 * Opens the details screen for the tapped leaderboard entry, after an analytics event is logged
 * with a fixed label.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ResultComicContent;
import com.umeng.analytics.MobclickAgent;

class LeaderboardItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final LeaderboardActivity activity;

    LeaderboardItemClickListener(LeaderboardActivity leaderboardActivity) {
        this.activity = leaderboardActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "enter_comic_detail", "\u6392\u884c\u699c\u699c\u5355");
        // Reads from the adapter passed in, so position must index that adapter's data.
        ResultComicContent resultComicContent = (ResultComicContent) baseQuickAdapter.getData().get(position);
        // Only the comic's id is passed to ComicDetailsActivity.
        ComicDetailsActivity.startActivity(this.activity, resultComicContent.getId());
    }
}

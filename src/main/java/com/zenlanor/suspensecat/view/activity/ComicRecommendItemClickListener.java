/*
 * Handles a tap on a recommended comic under the reading page. It logs an analytics event with its
 * source label, then opens the detail screen for the comic at the tapped position in the
 * activity's recommend adapter.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

class ComicRecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    ComicRecommendItemClickListener(ComicContentActivity comicContentActivity) {
        activity = comicContentActivity;
    }
    final ComicContentActivity activity;

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
		MobclickAgent.onEvent(activity.getApplicationContext(), "enter_comic_detail", "漫画阅读页底部相关推荐");
        ComicDetailsActivity.startActivity(activity,
                activity.recommendAdapter.getItem(position).getId());
    }
}

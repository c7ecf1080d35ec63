/*
 * Logs an analytics event labelled as coming from the tag search results page, then opens the
 * detail screen for the tapped comic.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

class ComicDetailItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchTagResultActivity activity;

    ComicDetailItemClickListener(SearchTagResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(activity.getApplicationContext(), "enter_comic_detail", "标签搜索结果页");
        // Looks the item up in the activity's own adapter rather than the adapter passed in.
        ComicDetailsActivity.startActivity(activity, activity.adapter.getItem(position).getId());
    }
}

/*
 * Opens the detail screen for a tapped related comic in ComicDetailsFragment, after logging an
 * analytics event. The id comes from the fragment's recommendAdapter rather than from the adapter
 * argument, so this listener must be attached to that adapter.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.umeng.analytics.MobclickAgent;

class RelatedComicClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ComicDetailsFragment fragment;

    RelatedComicClickListener(ComicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "enter_comic_detail", "漫画详情页卡相关推荐");
        ComicDetailsActivity.startActivity(fragment.getActivity(), fragment.recommendAdapter.getItem(position).getId());
    }
}

/*
 * Opens the comic detail screen for a tapped item in the completed-recommendation list, after
 * logging an enter_comic_detail event with that list's label. The item at the tapped position is
 * cast to ComicDetailInfo, so the adapter must hold that type.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.umeng.analytics.MobclickAgent;

class CompletedClickListener implements BaseQuickAdapter.OnItemClickListener {

    final RecommendFragment parent;

    CompletedClickListener(RecommendFragment parent) {
        this.parent = parent;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        MobclickAgent.onEvent(parent.getActivity().getApplicationContext(), "enter_comic_detail", "完结推荐");
        ComicDetailInfo comicDetailInfo = (ComicDetailInfo) adapter.getData().get(position);
        ComicDetailsActivity.startActivity(parent.getActivity(), comicDetailInfo.getId());
    }
}

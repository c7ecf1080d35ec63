/*
 * Opens comic details for a tapped recommendation, after logging an analytics event labelled as
 * the empty-search recommendations. The item is read from the fragment's recommendAdapter, not
 * from the adapter argument, so that must be the adapter this listener is attached to.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.umeng.analytics.MobclickAgent;

/** 推荐里的点击监听器。 */
class RecommendItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final SearchResultFragment fragment;

  RecommendItemClickListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "enter_comic_detail", "搜索为空时的推荐");

    ComicDetailsActivity.startActivity(fragment.getActivity(),
        fragment.recommendAdapter.getItem(position).getId());
  }
}

/*
 * Opens comic details for a tapped search result, after logging an analytics event labelled with
 * the search result list. The item is cast to ResultComicContent, so the adapter must hold that
 * type, and only its id is passed on.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ResultComicContent;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.umeng.analytics.MobclickAgent;

/** 搜索结果的列表项点击监听器。 */
class SearchResultItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final SearchResultFragment fragment;

  SearchResultItemClickListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "enter_comic_detail", "搜索结果列表");

    ComicDetailsActivity.startActivity(fragment.getActivity(),
        ((ResultComicContent) adapter.getItem(position)).getId());
  }
}

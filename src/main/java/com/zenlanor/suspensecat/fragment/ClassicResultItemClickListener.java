/*
 * Opens the comic detail screen for a tapped classification result, after logging an analytics
 * event labelled with this list. The item is cast to ComicDetailInfo, so the result adapter must
 * hold items of that type.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.umeng.analytics.MobclickAgent;

/** 分类结果列表项的点击监听器。 */
class ClassicResultItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final ClassicFragment fragment;

  ClassicResultItemClickListener(ClassicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "enter_comic_detail", "分类结果列表");

    ComicDetailsActivity.startActivity(fragment.getActivity(),
        ((ComicDetailInfo) adapter.getItem(position)).getId());
  }
}

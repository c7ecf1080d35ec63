/*
 * Opens the market post screen for a tapped row, with the item's id in the POST_ID extra, and
 * starts it for a result with GhostMarketColumnFragment.REQUEST_CODE_DETAIL. The tapped position
 * is stored in the fragment's clickedPosition before the launch.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;
import com.zenlanor.suspensecat.view.activity.MarketPostContentActivity;

/** 灵异市场专栏的列表项点击监听器。 */
class MarketPostItemClickListener implements BaseQuickAdapter.OnItemClickListener {
  final GhostMarketColumnFragment fragment;

  MarketPostItemClickListener(GhostMarketColumnFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
    fragment.clickedPosition = position;
    Intent intent = new Intent(fragment.getContext(), MarketPostContentActivity.class);
    intent.putExtra("POST_ID", ((MarketColumnDetailInfo) adapter.getItem(position)).getId());
    fragment.startActivityForResult(intent, GhostMarketColumnFragment.REQUEST_CODE_DETAIL);
  }
}

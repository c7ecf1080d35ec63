/*
 * Handles child-view taps in a RecommendFragment list: positions 1 and 2 open MoreComicsActivity
 * with codes 2 and 3, and any other position is ignored.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.view.activity.MoreComicsActivity;

class MoreComicsClickListener implements BaseQuickAdapter.OnItemChildClickListener {
  final RecommendFragment owner;

  MoreComicsClickListener(RecommendFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
    // Each code is the position plus one; position 0 is not handled.
    switch (position) {
      case 1: {
        MoreComicsActivity.start(owner.getActivity(), 2);
        break;
      }
      case 2: {
        MoreComicsActivity.start(owner.getActivity(), 3);
        break;
      }
      default:
        break;
    }
  }
}

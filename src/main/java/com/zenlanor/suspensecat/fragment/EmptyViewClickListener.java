/*
 * Loads recommended content into the SearchResultFragment each time the view it is set on is
 * tapped.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

/** 点击后加载推荐内容的监听器。 */
class EmptyViewClickListener implements View.OnClickListener {
  final SearchResultFragment fragment;

  EmptyViewClickListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onClick(View v) {
    fragment.loadRecommend();
  }
}

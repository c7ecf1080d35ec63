/*
 * Requests the page after SearchResultFragment.currentPage, with 20 items and the same keyword;
 * after page 1 it asks for page 2.
 */
package com.zenlanor.suspensecat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** 搜索结果的加载更多监听器。 */
class SearchLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  final SearchResultFragment fragment;

  SearchLoadMoreListener(SearchResultFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMoreRequested() {
    fragment.loadSearchResults(fragment.keyword, fragment.currentPage + 1, 20);
  }
}

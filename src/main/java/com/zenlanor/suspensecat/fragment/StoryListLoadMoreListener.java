/*
 * Load-more hook for a GhostMarketColumnFragment story list. It reads the column id, current page
 * and sort type from the fragment on each request, so a changed sort applies to the next page.
 */
package com.zenlanor.suspensecat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

/** 专栏内容列表的加载更多监听器。 */
class StoryListLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  final GhostMarketColumnFragment fragment;

  StoryListLoadMoreListener(GhostMarketColumnFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMoreRequested() {
    // Requests the next page of 20 for this column with the current token and sort type.
    fragment.loadStories(fragment.columnInfo.getId(), fragment.currentPage + 1, 20,
        CatApplication.getToken(), fragment.sortType);
  }
}

/*
 * Pull-to-refresh hook for the same column list as StoryListLoadMoreListener. It starts two loads
 * on the fragment, one for the first page of stories and one for the story count.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlanor.suspensecat.CatApplication;

/** 专栏内容列表的刷新监听器。 */
class StoryListRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final GhostMarketColumnFragment fragment;

  StoryListRefreshListener(GhostMarketColumnFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onRefresh() {
    // Pull-to-refresh reloads page 1, 20 items, with the current sort, and refreshes the story
    // count.
    fragment.loadStories(fragment.columnInfo.getId(), 1, 20, CatApplication.getToken(), fragment.sortType);
    fragment.loadStoryCount();
  }
}

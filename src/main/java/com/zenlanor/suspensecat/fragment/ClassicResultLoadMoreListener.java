/*
 * Requests the page after ClassicFragment.currentPage, with 20 items and the fragment's current
 * filters and order. For example, after page 3 it asks for page 4.
 */
package com.zenlanor.suspensecat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

/** 分类结果列表加载更多的监听器。 */
class ClassicResultLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  final ClassicFragment fragment;

  ClassicResultLoadMoreListener(ClassicFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onLoadMoreRequested() {
    fragment.loadResults(fragment.areaId, fragment.serializeStatusId,
        fragment.typeId, fragment.currentPage + 1, 20, fragment.isAsc);
  }
}

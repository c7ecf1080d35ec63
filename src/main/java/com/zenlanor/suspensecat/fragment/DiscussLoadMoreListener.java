/*
 * Load-more hook for the comment list: when the adapter reaches the end of the list it asks
 * DiscussMessageFragment for the next page, for example page 3 when currentPage is 2.
 */
package com.zenlanor.suspensecat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.CatApplication;

class DiscussLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
  final DiscussMessageFragment owner;

  DiscussLoadMoreListener(DiscussMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onLoadMoreRequested() {
        // Asks for the page after owner.currentPage. currentPage is only read here, not advanced.
        owner.loadComments(CatApplication.getToken(), owner.currentPage + 1);
  }
}

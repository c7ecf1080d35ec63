/*
 * Pull-to-refresh hook for the comment list in DiscussMessageFragment; it hands the reload to
 * loadComments and keeps no state beyond its owner.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

import com.zenlanor.suspensecat.CatApplication;

class DiscussRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
  final DiscussMessageFragment owner;

  DiscussRefreshListener(DiscussMessageFragment owner) {
    this.owner = owner;
  }

  @Override
  public void onRefresh() {
        // Pull-to-refresh always reloads from page 1 with the current token.
        owner.loadComments(CatApplication.getToken(), 1);
  }
}

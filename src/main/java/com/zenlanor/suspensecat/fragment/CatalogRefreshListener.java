/*
 * Reloads ComicCatalogFragment's chapters from page 1 when the user pulls to refresh. It uses the
 * same page size of 20 and the same isAsc order flag as load-more, so a refresh keeps the chosen
 * sort order.
 */
package com.zenlanor.suspensecat.fragment;

import android.support.v4.widget.SwipeRefreshLayout;

class CatalogRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    final ComicCatalogFragment owner;

    CatalogRefreshListener(ComicCatalogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onRefresh() {
        // Without detail info there is nothing to reload. The spinner is stopped here, or it would
        // keep turning.
        if (owner.comicDetailInfo != null) {
            owner.loadChapters(owner.comicDetailInfo.getId(), 1, 20, owner.isAsc);
        } else {
            owner.refreshLayout.setRefreshing(false);
        }
    }
}

/*
 * When the catalog adapter reaches its end, this asks the activity for the next page. It uses the
 * page last stored by ComicCatalogCallback plus one, a page size of 20 and the current sort order.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ComicCatalogLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ComicContentActivity activity;
    ComicCatalogLoadMoreListener(ComicContentActivity comicActivity) {
        activity = comicActivity;
    }
    @Override
    public void onLoadMoreRequested() {
        // 分页加载，每页20条
        activity.loadCatalog(activity.comicDetail.getId(), activity.currentCatalogPage + 1,
                20, activity.ascending);
    }
}

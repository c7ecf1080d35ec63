/*
 * Asks ComicCatalogFragment for the next page of chapters, 20 per request, when its list reaches
 * the end.
 */
package com.zenlanor.suspensecat.fragment;

import com.chad.library.adapter.base.BaseQuickAdapter;

class CatalogLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ComicCatalogFragment owner;

    CatalogLoadMoreListener(ComicCatalogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onLoadMoreRequested() {
        // No request is made until the comic detail is known; the current isAsc order is kept.
        if (owner.comicDetailInfo != null) {
            // The page number follows the owner's currentPage: with currentPage 2 this asks for
            // page 3.
            owner.loadChapters(owner.comicDetailInfo.getId(), owner.currentPage + 1, 20, owner.isAsc);
        }
    }
}

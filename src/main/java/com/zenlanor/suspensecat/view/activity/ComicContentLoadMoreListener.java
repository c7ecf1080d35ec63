/*
 * When the comic content adapter asks for more, this loads the next page after the activity's
 * current page. It asks for 20 chapter pictures of the current catalog.
 */
package com.zenlanor.suspensecat.view.activity;

import com.chad.library.adapter.base.BaseQuickAdapter;

class ComicContentLoadMoreListener implements BaseQuickAdapter.RequestLoadMoreListener {
    final ComicContentActivity activity;

    ComicContentLoadMoreListener(ComicContentActivity comicContentActivity) {
        activity = comicContentActivity;
    }

    @Override
    public void onLoadMoreRequested() {
        activity.loadChapterPictures(activity.comicCatalog.getId(), activity.currentPage + 1, 20);
    }
}

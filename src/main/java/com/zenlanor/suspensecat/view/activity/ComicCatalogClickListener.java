package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.history.ReadHistoryRecorder;
import com.umeng.analytics.MobclickAgent;

/**
 * Switches the reader to the tapped chapter, records the chapter in read history, and reloads
 * statistics, pictures, the adjacent-chapter probe and comments for it.
 */
class ComicCatalogClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ComicContentActivity activity;

    ComicCatalogClickListener(ComicContentActivity comicContentActivity) {
        this.activity = comicContentActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
        MobclickAgent.onEvent(this.activity.getApplicationContext(), "comic_content_catalog");
        this.activity.realm.executeTransaction(new CatalogReadPositionTransaction(this));
        // Builds a new ComicCatalog from four fields of the adapter item, so later changes to it
        // do not touch the adapter's data.
        ComicCatalog comicCatalog = new ComicCatalog();
        comicCatalog.setName(this.activity.catalogAdapter.getData().get(position).getName());
        comicCatalog.setOrderNum(this.activity.catalogAdapter.getData().get(position).getOrderNum());
        comicCatalog.setId(this.activity.catalogAdapter.getData().get(position).getId());
        comicCatalog.setPageView(this.activity.catalogAdapter.getData().get(position).getPageView());
        this.activity.chapterNameView.setText(comicCatalog.getName());
        this.activity.comicNameView.setText(comicCatalog.getName());
        this.activity.catalogAdapter.setSelectedId(comicCatalog.getId());
        // Record the chapter in the read history only once
        if (!this.activity.readChapterIds.contains(comicCatalog.getId())) {
            ReadHistoryRecorder.saveReadHistory(this.activity.realm, this.activity.comicDetail, comicCatalog);
            this.activity.readChapterIds.add(comicCatalog.getId());
        }
        // Must be set before the two calls below, which read the chapter id from
        // activity.comicCatalog.
        this.activity.comicCatalog = comicCatalog;
        this.activity.loadReadPosition();
        this.activity.postStatistics(this.activity.comicCatalog.getId(), this.activity.comicDetail.getId());
        // Passes 1 and readPage * 20; for example, readPage 3 gives 60.
        this.activity.loadChapterPictures(this.activity.comicCatalog.getId(), 1, this.activity.readPage * 20);
        // As for a chapter reached by previous/next: the adjacent-chapter probe, and the
        // chapter's comments with order, page and cursor reset.
        this.activity.loadAdjacentChapter(this.activity.comicDetail.getId(), comicCatalog.getOrderNum(), 1);
        this.activity.reloadChapterComments();
    }
}

/*
 * Completes a chapter switch in the comic reader once the chosen chapter's summary arrives. It
 * runs a read-position transaction, copies the new chapter's id, order number and name into the
 * activity's shared catalog, then records history and statistics and reloads the read position,
 * pictures, neighbour chapter and comments.
 */
package com.zenlanor.suspensecat.view.activity;

import android.app.Activity;

import com.zenlanor.suspensecat.bean.SimpleComicInfo;
import com.zenlanor.suspensecat.callback.ErrorHandlingCallback;
import com.zenlanor.suspensecat.callback.LzyResponse;
import com.zenlanor.suspensecat.history.ReadHistoryRecorder;
import com.lzy.okgo.model.Response;

class ComicChapterCallback extends ErrorHandlingCallback<LzyResponse<SimpleComicInfo>> {
    final ComicContentActivity activity;
    /**
     * Only the value 1 triggers the neighbouring-chapter lookup in onSuccess.
     */
    private final int index;

    public ComicChapterCallback(ComicContentActivity activity, Activity baseActivity, boolean showDiaog, int index) {
        super(baseActivity, showDiaog);
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void onSuccess(Response<LzyResponse<SimpleComicInfo>> response) {
        // Runs before the catalog fields below are overwritten, so anything the transaction reads
        // from the activity still describes the chapter being left.
        activity.realm.executeTransaction(new ChapterChangeReadPositionTransaction(this));

        SimpleComicInfo comicInfo = response.body().data;
        activity.catalogAdapter.setSelectedId(comicInfo.getId());
        activity.comicCatalog.setId(comicInfo.getId());
        activity.comicCatalog.setOrderNum(comicInfo.getOrderNum());
        activity.comicCatalog.setName(comicInfo.getName());
        activity.comicNameView.setText(activity.comicCatalog.getName());
        activity.chapterNameView.setText(activity.comicCatalog.getName());
        ReadHistoryRecorder.saveReadHistory(activity.realm, activity.comicDetail, activity.comicCatalog);
        activity.postStatistics(activity.comicCatalog.getId(), activity.comicDetail.getId());
        activity.loadReadPosition();
        // Asks for page 1 with a size of 20 per read page; with readPage 3 that is one request for
        // 60 pictures.
        activity.loadChapterPictures(activity.comicCatalog.getId(), 1, 20 * activity.readPage);
        // Passes the order number just stored, so the lookup is relative to the new chapter; any
        // index other than 1 skips it.
        if (index == 1) {
            activity.loadAdjacentChapter(activity.comicDetail.getId(), activity.comicCatalog.getOrderNum(), 1);
        }
        // Comment order, page and cursor reset for the new chapter before its comments load.
        activity.reloadChapterComments();
    }
}

/*
 * A Realm transaction that writes one ComicReadPosition built from the reader screen's current
 * chapter, comic, offset, position and page.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.bean.ComicReadPosition;

import io.realm.Realm;

/**
 * Stores the reading position of the chapter the reader shows when it closes.
 */
class SaveReadPositionTransaction implements Realm.Transaction {
    final ComicContentActivity activity;

    SaveReadPositionTransaction(ComicContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute(Realm realm) {
        // A new object is built on every call, so all five values come from the activity's state
        // at the moment the transaction runs.
        ComicReadPosition readPosition = new ComicReadPosition();
        readPosition.setCapterId(activity.comicCatalog.getId());
        readPosition.setComicId(activity.comicDetail.getId());
        readPosition.setLastOffset(activity.lastOffset);
        readPosition.setLastPosition(activity.lastPosition);
        readPosition.setCurrentPage(activity.currentPage);
        // insertOrUpdate writes an unmanaged object. If ComicReadPosition has a primary key, a row
        // with the same key is overwritten instead of being added again.
        realm.insertOrUpdate(readPosition);
    }
}

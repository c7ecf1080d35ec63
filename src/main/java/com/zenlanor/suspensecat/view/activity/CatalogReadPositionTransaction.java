/*
 * Realm write transaction that saves the reader's position in the open chapter: the chapter and
 * comic ids, the list offset and position, and the current page, all taken from the activity held
 * by the ComicCatalogClickListener owner. A new ComicReadPosition is built on each run and stored
 * with insertOrUpdate, so a stored record with the same primary key is overwritten.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.util.LogUtils;

import io.realm.Realm;

class CatalogReadPositionTransaction implements Realm.Transaction {
    final ComicCatalogClickListener transactionOwner;
    CatalogReadPositionTransaction(ComicCatalogClickListener to) {
        transactionOwner = to;
    }

    @Override
    public void execute(Realm realm) {
        // Values are read from the activity when Realm runs the transaction, not when it was
        // created. insertOrUpdate therefore runs inside the write transaction.
        ComicReadPosition readPosition = new ComicReadPosition();
        // comicCatalog and comicDetail must be non-null by the time Realm runs the transaction.
        readPosition.setCapterId(transactionOwner.activity.comicCatalog.getId());
        readPosition.setComicId(transactionOwner.activity.comicDetail.getId());
        readPosition.setLastOffset(transactionOwner.activity.lastOffset);
        readPosition.setLastPosition(transactionOwner.activity.lastPosition);
        readPosition.setCurrentPage(transactionOwner.activity.currentPage);
        LogUtils.error("currentPage", "" + transactionOwner.activity.currentPage);
        LogUtils.error("insertOrUpdate");
        // The write goes through activity.realm, not the realm parameter, so activity.realm must
        // be the instance running this transaction.
        transactionOwner.activity.realm.insertOrUpdate(readPosition);
    }
}

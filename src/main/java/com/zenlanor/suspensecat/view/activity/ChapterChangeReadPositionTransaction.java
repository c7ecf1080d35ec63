/*
 * Realm write transaction that saves the reading position from the activity held by a
 * ComicChapterCallback. It stores the chapter and comic ids, the offset, the list position and the
 * current page in a new ComicReadPosition and writes it with insertOrUpdate. It does the same work
 * as CatalogReadPositionTransaction, reached through a different owner.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.bean.ComicReadPosition;
import com.zenlanor.suspensecat.util.LogUtils;

import io.realm.Realm;

/**
 * Stores the reading position of the chapter held in activity.comicCatalog.
 */
class ChapterChangeReadPositionTransaction implements Realm.Transaction {
    private final ComicChapterCallback holder;

    public ChapterChangeReadPositionTransaction(ComicChapterCallback holder) {
        this.holder = holder;
    }

    @Override
    public void execute(Realm realm) {
        // Every field is read when the transaction executes, not when it is created, so it records
        // whatever the activity holds at that moment.
        ComicReadPosition readPosition = new ComicReadPosition();
        // comicCatalog and comicDetail must be non-null when the transaction runs, since getId is
        // called on both.
        readPosition.setCapterId(holder.activity.comicCatalog.getId());
        readPosition.setComicId(holder.activity.comicDetail.getId());
        readPosition.setLastOffset(holder.activity.lastOffset);
        readPosition.setLastPosition(holder.activity.lastPosition);
        readPosition.setCurrentPage(holder.activity.currentPage);
        LogUtils.error("currentPage", holder.activity.currentPage + "");
        LogUtils.error("insertOrUpdate");
        // The object is written through activity.realm, not the realm argument, so activity.realm
        // must be the instance executing this transaction.
        holder.activity.realm.insertOrUpdate(readPosition);
    }
}

/*
 * Stores one saved reading position per chapter in a Realm database. capterId is the primary key,
 * and the other fields record a page, scroll values and a comicId.
 */
package com.zenlanor.suspensecat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ComicReadPosition extends  RealmObject{
    /**
     * As the Realm primary key, capterId has to be unique across stored records. A comic with
     * several chapters therefore gets one record per chapter, while comicId may repeat.
     */
    @PrimaryKey
    private long capterId;
    //第几页
    private int currentPage;
    //滚动高度
    private int lastPosition;
    //滚动得偏移量
    private int lastOffset;
    private long comicId;

    public long getCapterId() {
        return capterId;
    }

    public long getComicId() {
        return comicId;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getLastOffset() {
        return lastOffset;
    }

    public int getLastPosition() {
        return lastPosition;
    }

    public void setCapterId(long capterId) {
        this.capterId = capterId;
    }

    public void setComicId(long comicId) {
        this.comicId = comicId;
    }

    public void setCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setLastOffset(int lastOffset) {
        this.lastOffset = lastOffset;
    }

    public void setLastPosition(int lastPosition) {
        this.lastPosition = lastPosition;
    }
}

/*
 * Describes one comic in full: name, image and thumbnail paths, status values, popularity and
 * subscription totals, author, description, times, a type id, a chapter count, a nested category
 * object and a tag list. Each field is filled and read through plain accessors with no checks.
 * toString prints them all, including the category and tags through their own toString.
 * BookShelfInfo and ColumnDetailInfo embed instances of this class.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ComicDetailInfo implements Serializable {
    private long id;
    private String name;
    private String imgPath;
    private String thumbPath;
    /**
     * serializeStatus is an int, while chapterStatus and finishedStatus are Strings. The three are
     * stored separately, and nothing here keeps them consistent with each other.
     */
    private int serializeStatus;
    /**
     * These totals use long, so counts above Integer.MAX_VALUE (2,147,483,647) fit without
     * overflow.
     */
    private long popularityTotal;
    private long subscriptionTotal;
    private String author;
    private String description;
    private String chapterStatus;
    private String finishedStatus;
    private long createTime;
    /**
     * Named updateDate, with accessors getUpdateDate and setUpdateDate, unlike the updateTime used
     * by the column classes.
     */
    private long updateDate;
    /**
     * typeId and category are independent, so setting one leaves the other unchanged.
     */
    private int typeId;
    /**
     * Stored as given and not derived from anything, since this class holds no chapters it could
     * count.
     */
    private int chapterTotalNum;
    private ComicCategoryInfo category;
    public String getAuthor() {
        return author;
    }

    public ComicCategoryInfo getCategory() {
        return category;
    }

    public String getChapterStatus() {
        return chapterStatus;
    }

    public int getChapterTotalNum() {
        return chapterTotalNum;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDescription() {
        return description;
    }

    public String getFinishedStatus() {
        return finishedStatus;
    }

    public long getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getName() {
        return name;
    }

    public long getPopularityTotal() {
        return popularityTotal;
    }

    public int getSerializeStatus() {
        return serializeStatus;
    }

    public long getSubscriptionTotal() {
        return subscriptionTotal;
    }

    /**
     * Returns the stored list itself, so adding to it changes this object; it stays null until
     * setTagList is called.
     */
    public ArrayList<TagInfo> getTagList() {
        return tagList;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public int getTypeId() {
        return typeId;
    }

    public long getUpdateDate() {
        return updateDate;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setCategory(ComicCategoryInfo category) {
        this.category = category;
    }

    public void setChapterStatus(String chapterStatus) {
        this.chapterStatus = chapterStatus;
    }

    public void setChapterTotalNum(int chapterTotalNum) {
        this.chapterTotalNum = chapterTotalNum;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setFinishedStatus(String finishedStatus) {
        this.finishedStatus = finishedStatus;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPopularityTotal(long popularityTotal) {
        this.popularityTotal = popularityTotal;
    }

    public void setSerializeStatus(int serializeStatus) {
        this.serializeStatus = serializeStatus;
    }

    public void setSubscriptionTotal(long subscriptionTotal) {
        this.subscriptionTotal = subscriptionTotal;
    }

    public void setTagList(ArrayList<TagInfo> tagList) {
        this.tagList = tagList;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setTypeId(int typeId) {
        this.typeId = typeId;
    }

    public void setUpdateDate(long updateDate) {
        this.updateDate = updateDate;
    }

    /**
     * Declared after the methods, which Java allows. Its position does not affect toString, which
     * places tagList between typeId and chapterTotalNum.
     */
    private ArrayList<TagInfo> tagList;

    @Override
    public String toString() {
        // Strings are wrapped in single quotes and numbers left bare, so a null name prints as
        // name='null'.
        return "ComicDetailInfo{" +
                "id=" + id +
                ", name='" + name + '\'' +
                ", imgPath='" + imgPath + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", serializeStatus=" + serializeStatus +
                ", popularityTotal=" + popularityTotal +
                ", subscriptionTotal=" + subscriptionTotal +
                ", author='" + author + '\'' +
                ", description='" + description + '\'' +
                ", chapterStatus='" + chapterStatus + '\'' +
                ", finishedStatus='" + finishedStatus + '\'' +
                ", createTime=" + createTime +
                ", updateDate=" + updateDate +
                ", typeId=" + typeId +
                ", tagList=" + tagList +
                ", chapterTotalNum=" + chapterTotalNum +
                ", category=" + category +
                '}';
    }
}

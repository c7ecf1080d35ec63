/*
 * Describes one column: name, image and thumbnail paths, view count, create and update times, an
 * addPrefix flag, and two lists of ColumnsDetailPictureInfo and ColumnsDetailNumberInfo. Both
 * lists are stored and returned by reference through List-typed accessors, so the concrete list
 * type is whatever the caller supplied.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;
import java.util.List;

public class ColumnsInfo implements Serializable{
    private long id;
    private String name;
    private String imgPath;
    private String thumbPath;
    private int viewNum;
    /**
     * createTime and updateTime are plain longs with no ordering check, so updateTime is not
     * guaranteed to be at or after createTime.
     */
    private long createTime;
    private long updateTime;
    /**
     * This column-level flag and the addPrefix on each picture in pictureList are separate values,
     * and no code here copies one into the other.
     */
    private boolean addPrefix;
    private List<ColumnsDetailPictureInfo> pictureList;
    private List<ColumnsDetailNumberInfo> numberList;

    public long getCreateTime() {
        return createTime;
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

    /**
     * Null until setNumberList is called, since the field has no initializer; the same applies to
     * getPictureList.
     */
    public List<ColumnsDetailNumberInfo> getNumberList() {
        return numberList;
    }

    public List<ColumnsDetailPictureInfo> getPictureList() {
        return pictureList;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public int getViewNum() {
        return viewNum;
    }

    public boolean isAddPrefix() {
        return addPrefix;
    }

    public void setAddPrefix(boolean addPrefix) {
        this.addPrefix = addPrefix;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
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

    public void setNumberList(List<ColumnsDetailNumberInfo> numberList) {
        this.numberList = numberList;
    }

    public void setPictureList(List<ColumnsDetailPictureInfo> pictureList) {
        this.pictureList = pictureList;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setViewNum(int viewNum) {
        this.viewNum = viewNum;
    }

}

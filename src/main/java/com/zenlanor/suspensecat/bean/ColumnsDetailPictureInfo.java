/*
 * Holds one picture entry with a full image path, a thumbnail path, an ordering number and an
 * addPrefix flag, linked to an owner through articleId.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

/**
 * 专栏详情图片列表
 */

public class ColumnsDetailPictureInfo implements Serializable{
    /**
     * Only stored here: this class never prepends anything to imgPath or thumbPath, so whatever
     * the flag calls for is left to the code that reads it.
     */
    private boolean addPrefix;
    private long id;
    private long articleId;
    private String imgPath;
    private String thumbPath;
    /**
     * Not used for sorting here, so a list of these keeps whatever order it was built in.
     */
    private int orderNum;

    public long getArticleId() {
        return articleId;
    }

    public long getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public boolean isAddPrefix() {
        return addPrefix;
    }

    public void setAddPrefix(boolean addPrefix) {
        this.addPrefix = addPrefix;
    }

    public void setArticleId(long articleId) {
        this.articleId = articleId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }
}

/*
 * Carries one item of a column detail list for a multi-type RecyclerView adapter from the
 * BaseRecyclerViewAdapterHelper library. The adapter reads getItemType to pick a layout per item,
 * and COLUMNPICTURE and COLUMNBOOKLIST are the two type values defined here. The item type is
 * fixed by the constructor and can be changed later with setItemType. The other fields describe
 * the column, with a picture list and a cartoon list stored as given.
 */
package com.zenlanor.suspensecat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;

public class ColumnDetailInfo implements Serializable,MultiItemEntity {
    private long id;
    private String name;
    private String imgPath;
    private String thumbPath;
    private String desc;
    private int viewNum;
    private long createTime;
    private long updateTime;
    /**
     * Both lists exist on every instance whatever itemType is, and this class does not tie either
     * list to a type.
     */
    private ArrayList<ColumnsDetailPictureInfo> pictureList;
    private ArrayList<ComicDetailInfo> cartoonList;
    private int itemType;
    public final static int COLUMNPICTURE = 1;
    public final static int COLUMNBOOKLIST = 2;

    /**
     * No no-arg constructor is declared, so code creating an item has to pass a type. The value is
     * not checked against COLUMNPICTURE or COLUMNBOOKLIST, so, for example, 3 is accepted as is.
     */
    public ColumnDetailInfo(int itemType){
        this.itemType = itemType;
    }

    /**
     * Returns the stored list itself, not a copy, so edits made through the result change this
     * object; the same holds for getPictureList.
     */
    public ArrayList<ComicDetailInfo> getCartoonList() {
        return cartoonList;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDesc() {
        return desc;
    }

    public long getId() {
        return id;
    }

    public String getImgPath() {
        return imgPath;
    }

    @Override
    public int getItemType() {
        return this.itemType;
    }

    public String getName() {
        return name;
    }

    public ArrayList<ColumnsDetailPictureInfo> getPictureList() {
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

    public void setCartoonList(ArrayList<ComicDetailInfo> cartoonList) {
        this.cartoonList = cartoonList;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImgPath(String imgPath) {
        this.imgPath = imgPath;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPictureList(ArrayList<ColumnsDetailPictureInfo> pictureList) {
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

/*
 * Holds one picture of comic content with an id, image and thumbnail paths and an orderNum,
 * readable through getters and toString.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

public class ComicContentPic implements Serializable {
    /**
     * No setter or constructor assigns these fields, so they can only be filled by reflection or
     * deserialization.
     */
    private long id;
    private String imgPath;
    private String thumbPath;
    private int orderNum;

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

    @Override
    public String toString() {
        return "ComicContentPic{" +
                "id=" + id +
                ", imgPath='" + imgPath + '\'' +
                ", thumbPath='" + thumbPath + '\'' +
                ", orderNum=" + orderNum +
                '}';
    }
}

/*
 * Holds one bookshelf entry: its own id, a userId, a cartoonId, an availability value and the
 * nested ComicDetailInfo, all set and read through plain accessors and printed by toString.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

public class BookShelfInfo implements Serializable {
    private long id;
    private long userId;
    private long cartoonId;
    /**
     * Kept as an int rather than a boolean, and this class gives no meaning to particular values
     * and does no range check.
     */
    private int available;
    /**
     * Stored separately from cartoonId, and nothing here checks that cartoons.getId() equals
     * cartoonId.
     */
    private ComicDetailInfo cartoons;
    public int getAvailable() {
        return available;
    }

    public long getCartoonId() {
        return cartoonId;
    }

    public ComicDetailInfo getCartoons() {
        return cartoons;
    }

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setCartoonId(long cartoonId) {
        this.cartoonId = cartoonId;
    }

    public void setCartoons(ComicDetailInfo cartoons) {
        this.cartoons = cartoons;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    @Override
    public String toString() {
        // A null cartoons prints as cartoons=null; otherwise the text from
        // ComicDetailInfo.toString is embedded as is.
        return "BookShelfInfo{" +
                "id=" + id +
                ", userId=" + userId +
                ", cartoonId=" + cartoonId +
                ", available=" + available +
                ", cartoons=" + cartoons +
                '}';
    }
}

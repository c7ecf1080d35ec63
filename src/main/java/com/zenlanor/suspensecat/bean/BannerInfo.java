/*
 * Holds one banner entry with its type, connect value and web image url, exposed through read-only
 * getters.
 */
package com.zenlanor.suspensecat.bean;

public class BannerInfo {
    private String type;
    private String connect;
    private String webImgUrl;

    public String getType() {
        return type;
    }

    public String getConnect() {
        return connect;
    }

    public String getWebImgUrl() {
        return webImgUrl;
    }
}

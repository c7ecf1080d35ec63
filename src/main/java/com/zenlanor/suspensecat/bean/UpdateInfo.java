/*
 * Describes an update check reply. hasUpdate tells whether a newer build exists and force flags a
 * forced update, and the rest gives the download url, version name and code, change notes and
 * size, all read-only.
 */
package com.zenlanor.suspensecat.bean;

public class UpdateInfo {
    private boolean hasUpdate;
    private boolean force;
    private String url;
    private String versionName;
    private String updateContent;
    private int versionCode;
    private long size;

    public boolean isHasUpdate() {
        return hasUpdate;
    }

    public boolean isForce() {
        return force;
    }

    public String getUrl() {
        return url;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getUpdateContent() {
        return updateContent;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public long getSize() {
        return size;
    }
}

/*
 * Carries one message between parts of the app. Both constructors leave every field except type at
 * its default, false or null, so a sender sets only the fields its code needs and a receiver
 * should expect the others to be unset.
 */
package com.zenlanor.suspensecat.bean;

/**
 * EventBus event. type is one of the 1119-1135 codes; the other fields carry what that code needs.
 */
public class CatMessageEvent {
    private int type;
    private boolean enable;
    private String tag;
    private String keyword;
    private String content;

    public CatMessageEvent() {
    }

    /**
     * Used when the code alone is the whole message: enable stays false and the three strings stay
     * null.
     */
    public CatMessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}

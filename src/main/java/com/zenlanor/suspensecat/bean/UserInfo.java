/*
 * Holds a user's profile with id, head portrait, nick name, sex kept as a string and storyCount,
 * all read-only.
 */
package com.zenlanor.suspensecat.bean;

public class UserInfo {
    private long id;
    private String headPortrait;
    private String nickName;
    private String sex;
    private int storyCount;

    public long getId() {
        return id;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getNickName() {
        return nickName;
    }

    public String getSex() {
        return sex;
    }

    public int getStoryCount() {
        return storyCount;
    }
}

/*
 * Holds one comment with its author, content, time, counts, flags and a list of replies, all set
 * and read through plain accessors, with toString printing every field. The counts and flags are
 * stored values only. No method here derives one from another, so keeping them consistent is up to
 * the code that sets them.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CommentInfo implements Serializable {
    /**
     * The comment id is a String while userId and sourceId are longs, so these ids cannot be
     * compared numerically with each other.
     */
    private String id;
    private long userId;
    private String userNickName;
    private String headPortrait;
    private String content;
    private long createTime;
    private long praiseNum;
    /**
     * Stored as an int beside sourceId; this class gives no meaning to its values and never reads
     * the two together.
     */
    private int cartoonOrChapter;
    private long sourceId;
    /**
     * An int, not a boolean, so any value can be stored, and no code here checks its range.
     */
    private int isDeleted;
    /**
     * Kept separately from replays and not updated when the list changes. For example, a list of 2
     * replies may sit beside a replaysSize of 10.
     */
    private int replaysSize;
    private boolean praised;
    private boolean reported;
    private boolean published;
    /**
     * Stored and returned by reference, and null until setReplays is called.
     */
    private ArrayList<CommentReplayContentInfo> replays;

    /**
     * A second count beside praiseNum, and neither setter touches the other.
     */
    private long tempPraiseNum;
    private long tipOffNum;

    public int getCartoonOrChapter() {
        return cartoonOrChapter;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getHeadPortrait() {
        return headPortrait;
    }

    public String getId() {
        return id;
    }

    public int getIsDeleted() {
        return isDeleted;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    public ArrayList<CommentReplayContentInfo> getReplays() {
        return replays;
    }

    public int getReplaysSize() {
        return replaysSize;
    }

    public long getSourceId() {
        return sourceId;
    }

    public long getTempPraiseNum() {
        return tempPraiseNum;
    }

    public long getTipOffNum() {
        return tipOffNum;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

    /**
     * praised, reported and published default to false until set.
     */
    public boolean isPraised() {
        return praised;
    }

    public boolean isPublished() {
        return published;
    }

    public boolean isReported() {
        return reported;
    }

    public void setCartoonOrChapter(int cartoonOrChapter) {
        this.cartoonOrChapter = cartoonOrChapter;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public void setHeadPortrait(String headPortrait) {
        this.headPortrait = headPortrait;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setIsDeleted(int isDeleted) {
        this.isDeleted = isDeleted;
    }

    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public void setPublished(boolean published) {
        this.published = published;
    }

    public void setReplays(ArrayList<CommentReplayContentInfo> replays) {
        this.replays = replays;
    }

    public void setReplaysSize(int replaysSize) {
        this.replaysSize = replaysSize;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public void setSourceId(long sourceId) {
        this.sourceId = sourceId;
    }

    public void setTempPraiseNum(long tempPraiseNum) {
        this.tempPraiseNum = tempPraiseNum;
    }

    public void setTipOffNum(long tipOffNum) {
        this.tipOffNum = tipOffNum;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    @Override
    public String toString() {
        // Prints replays with ArrayList.toString, which calls toString on each reply in turn.
        return "CommentInfo{" +
                "id='" + id + '\'' +
                ", userId=" + userId +
                ", userNickName='" + userNickName + '\'' +
                ", headPortrait='" + headPortrait + '\'' +
                ", content='" + content + '\'' +
                ", createTime=" + createTime +
                ", praiseNum=" + praiseNum +
                ", tempPraiseNum=" + tempPraiseNum +
                ", tipOffNum=" + tipOffNum +
                ", cartoonOrChapter=" + cartoonOrChapter +
                ", sourceId=" + sourceId +
                ", isDeleted=" + isDeleted +
                ", replays=" + replays +
                ", replaysSize=" + replaysSize +
                ", praised=" + praised +
                ", reported=" + reported +
                ", published=" + published +
                '}';
    }
}

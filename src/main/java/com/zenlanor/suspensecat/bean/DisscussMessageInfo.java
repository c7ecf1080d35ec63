/*
 * Holds one discussion message with the same fields as CommentInfo plus unReadReplayNum and
 * joinedReplayNum, all set and read through plain accessors. It does not extend or share code with
 * CommentInfo, so one type cannot be passed where the other is expected. Converting between them
 * means copying field by field. No toString is declared, so printing an instance shows Object's
 * default class name and hash.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class DisscussMessageInfo implements Serializable{
    /**
     * The id is a String while userId and sourceId are longs.
     */
    private String id;
    private long userId;
    private String userNickName;
    private String headPortrait;
    private String content;
    private long createTime;
    private long praiseNum;
    /**
     * Stored as an int apart from sourceId, and this class never reads the two together.
     */
    private int cartoonOrChapter;
    private long sourceId;
    /**
     * An int rather than a boolean, and no range check is made here.
     */
    private int isDeleted;
    /**
     * Not kept in step with replays, and nothing here recomputes it from the list size.
     */
    private int replaysSize;
    private boolean praised;
    private boolean reported;
    private boolean published;
    /**
     * unReadReplayNum and joinedReplayNum are plain counts with no relation enforced to
     * replaysSize or to each other, so an unread count larger than replaysSize is accepted.
     */
    private int unReadReplayNum;
    private int joinedReplayNum;
    /**
     * Held beside praiseNum, and neither setter changes the other.
     */
    private long tempPraiseNum;
    private long tipOffNum;
    /**
     * Stored and returned by reference, and null until setReplays is called.
     */
    private ArrayList<CommentReplayContentInfo> replays;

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

    public int getJoinedReplayNum() {
        return joinedReplayNum;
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

    public int getUnReadReplayNum() {
        return unReadReplayNum;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserNickName() {
        return userNickName;
    }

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

    public void setJoinedReplayNum(int joinedReplayNum) {
        this.joinedReplayNum = joinedReplayNum;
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

    public void setUnReadReplayNum(int unReadReplayNum) {
        this.unReadReplayNum = unReadReplayNum;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }
}

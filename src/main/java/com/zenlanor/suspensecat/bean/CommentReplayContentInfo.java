/*
 * Holds one reply to a comment: its author, the nick name it answers, the text, the creation time
 * and the praise count, plus the viewer's praised and reported flags and a published flag. Only
 * the praise count, praised and reported have setters, so only these can change locally after a
 * request succeeds; everything else stays as it was received.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

public class CommentReplayContentInfo implements Serializable {
    private long id;
    private long userId;
    private String userHeadPortrait;
    private String userNickName;
    private String replayToUserNickName;
    private String content;
    private long createTime;
    private long praiseNum;
    private boolean praised;
    private boolean reported;
    private boolean published;

    public long getId() {
        return id;
    }

    public long getUserId() {
        return userId;
    }

    public String getUserHeadPortrait() {
        return userHeadPortrait;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public String getReplayToUserNickName() {
        return replayToUserNickName;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public long getPraiseNum() {
        return praiseNum;
    }

    /**
     * setPraiseNum and setPraised are separate, so a caller that records a praise has to update
     * both.
     */
    public void setPraiseNum(long praiseNum) {
        this.praiseNum = praiseNum;
    }

    public boolean isPraised() {
        return praised;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isReported() {
        return reported;
    }

    public void setReported(boolean reported) {
        this.reported = reported;
    }

    public boolean isPublished() {
        return published;
    }
}

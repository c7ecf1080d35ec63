/*
 * Serializable holder for one reply beneath a comment. It stores the replier's id, nickname and
 * avatar, along with the id and nickname of the user being answered. It has no logic: each field
 * is set and read through a matching accessor, and all start at zero, false or null. Instances sit
 * inside MarketPostCommentInfo's reply list and are serialized with it.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;

public class MarketPostCommentReplyInfo implements Serializable {

	private String id;
	private long userId;
	private String content;
	/**
	 * An int here, unlike the long likes on the parent comment, so copying a parent comment's
	 * count into it needs an explicit cast.
	 */
	private int likes;
	private long createTime;
	private String nickName;
	private String headPortrait;
	private boolean isUserLike;
	private boolean isFloorOwener;
	private boolean isOfficial;
	/**
	 * Stays zero, the default, when no reply target was set.
	 */
	private long replyToUserId;
	private String replyToUserNickName;

	public MarketPostCommentReplyInfo() {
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

	public int getLikes() {
		return likes;
	}

	public String getNickName() {
		return nickName;
	}

	public long getReplyToUserId() {
		return replyToUserId;
	}

	public String getReplyToUserNickName() {
		return replyToUserNickName;
	}

	public long getUserId() {
		return userId;
	}

	public boolean isFloorOwener() {
		return isFloorOwener;
	}

	public boolean isOfficial() {
		return isOfficial;
	}

	public boolean isUserLike() {
		return isUserLike;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFloorOwener(boolean isFloorOwener) {
		this.isFloorOwener = isFloorOwener;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLikes(int likes) {
		this.likes = likes;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOfficial(boolean isOfficial) {
		this.isOfficial = isOfficial;
	}

	public void setReplyToUserId(long replyToUserId) {
		this.replyToUserId = replyToUserId;
	}

	public void setReplyToUserNickName(String replyToUserNickName) {
		this.replyToUserNickName = replyToUserNickName;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserLike(boolean isUserLike) {
		this.isUserLike = isUserLike;
	}
}

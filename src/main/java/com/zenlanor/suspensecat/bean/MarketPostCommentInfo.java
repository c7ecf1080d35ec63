/*
 * Serializable holder for one comment on a story, together with its replies held as
 * MarketPostCommentReplyInfo objects. Java serialization also walks storyReplyComments, so the
 * reply type must be serializable, which it is. The list implementation assigned here must be
 * serializable as well. The class only stores values, and toString prints every field.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;
import java.util.List;

public class MarketPostCommentInfo implements Serializable {

	private String id;
	private long userId;
	private String content;
	private long storyId;
	/**
	 * Stored separately from storyReplyComments, so it need not match that list's size; nothing
	 * here keeps the two in step.
	 */
	private int replyCount;
	private long likes;
	private long createTime;
	private String nickName;
	private String headPortrait;
	private boolean isUserLike;
	private int floorNum; // 楼层数
	private List<MarketPostCommentReplyInfo> storyReplyComments; // 评论的回复列表
	private boolean isFloorOwener;
	private boolean isOfficial;

	/**
	 * Starts with all fields at their defaults and storyReplyComments null.
	 */
	public MarketPostCommentInfo() {
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getFloorNum() {
		return floorNum;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public String getId() {
		return id;
	}

	public long getLikes() {
		return likes;
	}

	public String getNickName() {
		return nickName;
	}

	public int getReplyCount() {
		return replyCount;
	}

	public long getStoryId() {
		return storyId;
	}

	public List<MarketPostCommentReplyInfo> getStoryReplyComments() {
		return storyReplyComments;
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

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setLikes(long likes) {
		this.likes = likes;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setReplyCount(int replyCount) {
		this.replyCount = replyCount;
	}

	public void setStoryId(long storyId) {
		this.storyId = storyId;
	}

	/**
	 * Keeps the caller's list reference rather than a copy, so later changes to that list show
	 * here.
	 */
	public void setStoryReplyComments(
			List<MarketPostCommentReplyInfo> storyReplyComments) {
		this.storyReplyComments = storyReplyComments;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserLike(boolean isUserLike) {
		this.isUserLike = isUserLike;
	}

	/**
	 * Replies print through the list's toString. Since the reply type shown has no toString
	 * override, each appears as its class name and hash; a null list prints as null.
	 */
	@Override
	public String toString() {
		return "MarketPostCommentInfo{" +
				"id='" + id + '\'' +
				", userId=" + userId +
				", content='" + content + '\'' +
				", storyId=" + storyId +
				", replyCount=" + replyCount +
				", likes=" + likes +
				", createTime=" + createTime +
				", nickName='" + nickName + '\'' +
				", headPortrait='" + headPortrait + '\'' +
				", isUserLike=" + isUserLike +
				", floorNum=" + floorNum +
				", storyReplyComments=" + storyReplyComments +
				", isFloorOwener=" + isFloorOwener +
				", isOfficial=" + isOfficial +
				'}';
	}
}

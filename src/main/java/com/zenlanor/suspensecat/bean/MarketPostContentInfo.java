/*
 * Holds one story post's counts, text, images and author details. Most fields have only getters.
 * The comment count and the current user's like flag are the only two that methods here can
 * change. Any field not set by other means reads as zero, false or null.
 */
package com.zenlanor.suspensecat.bean;

import java.util.ArrayList;

public class MarketPostContentInfo {

	public MarketPostContentInfo() {
	}

	private int clicks;
	private long columnId;
	private long comments;
	private String content;
	private long createTime;
	private boolean deleted;
	private int floors;
	private String headPortrait;
	private long id; // 故事id
	private ArrayList<String> imgs;
	private boolean isOfficial;
	private boolean isUserLike;
	private int likes; // 点赞
	private String nickName; // 用户昵称
	private long userId;

	public int getClicks() {
		return clicks;
	}

	public long getColumnId() {
		return columnId;
	}

	public long getComments() {
		return comments;
	}

	public String getContent() {
		return content;
	}

	public long getCreateTime() {
		return createTime;
	}

	public int getFloors() {
		return floors;
	}

	public String getHeadPortrait() {
		return headPortrait;
	}

	public long getId() {
		return id;
	}

	public ArrayList<String> getImgs() {
		return imgs;
	}

	public int getLikes() {
		return likes;
	}

	public String getNickName() {
		return nickName;
	}

	public long getUserId() {
		return userId;
	}

	public boolean isDeleted() {
		return deleted;
	}

	public boolean isOfficial() {
		return isOfficial;
	}

	public boolean isUserLike() {
		return isUserLike;
	}

	/**
	 * Replaces the count outright; no increment happens here, so callers must compute the new
	 * total.
	 */
	public void setComments(long comments) {
		this.comments = comments;
	}

	public void setUserLike(boolean isUserLike) {
		this.isUserLike = isUserLike;
	}
}

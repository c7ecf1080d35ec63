/*
 * Plain holder for a single story's counts, text, images and author details, with no logic beyond
 * its getters and setters. Fields start at zero, false or null until set. imgs is stored and
 * returned as the same list reference, so a caller that changes the returned list changes this
 * object's state.
 */
package com.zenlanor.suspensecat.bean;

import java.util.ArrayList;

public class MarketColumnDetailInfo {

	/**
	 * Leaves every field at its default; nothing is validated.
	 */
	public MarketColumnDetailInfo() {
	}

	private long clicks;
	private long columnId;
	private long comments;
	private String content;
	private long createTime;
	/**
	 * Kept as an int while the other counts are long, so values beyond the int range cannot be
	 * held here.
	 */
	private int floors;
	private String headPortrait;
	private long id; // 故事id
	/**
	 * Stays null if never set, so callers should check it before iterating.
	 */
	private ArrayList<String> imgs;
	private boolean isOfficial;
	private boolean isUserLike;
	private long likes; // 点赞
	private String nickName; // 用户昵称
	private long userId;

	public long getClicks() {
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

	public long getLikes() {
		return likes;
	}

	public String getNickName() {
		return nickName;
	}

	public long getUserId() {
		return userId;
	}

	public boolean isOfficial() {
		return isOfficial;
	}

	public boolean isUserLike() {
		return isUserLike;
	}

	public void setClicks(long clicks) {
		this.clicks = clicks;
	}

	public void setColumnId(long columnId) {
		this.columnId = columnId;
	}

	public void setComments(long comments) {
		this.comments = comments;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public void setFloors(int floors) {
		this.floors = floors;
	}

	public void setHeadPortrait(String headPortrait) {
		this.headPortrait = headPortrait;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setImgs(ArrayList<String> imgs) {
		this.imgs = imgs;
	}

	public void setLikes(long likes) {
		this.likes = likes;
	}

	public void setNickName(String nickName) {
		this.nickName = nickName;
	}

	public void setOfficial(boolean isOfficial) {
		this.isOfficial = isOfficial;
	}

	public void setUserId(long userId) {
		this.userId = userId;
	}

	public void setUserLike(boolean isUserLike) {
		this.isUserLike = isUserLike;
	}
}

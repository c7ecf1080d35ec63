/*
 * Serializable holder for one comic's details. Its fields have getters but no setters, so the
 * methods shown never change them; they stay at zero or null unless filled by other means.
 */
package com.zenlanor.suspensecat.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ResultComicContent implements Serializable{
	private String author; // 作者
	private String chapterStatus; // 章节信息
	private String finishedStatus; // 完结信息
	private long id;
	private String imgPath; // 漫画封面
	private String name;
	private long popularityTotal; // 人气值
	private int serializeStatus; // 连载状态
	private long subscriptionTotal; // 订阅总量
	/**
	 * Serializing this object also serializes each TagInfo in the list, so that type must be
	 * serializable too.
	 */
	private ArrayList<TagInfo> tagList;
	private String thumbPath; // 缩略图

	public ResultComicContent() {
	}

	public String getAuthor() {
		return author;
	}

	public String getChapterStatus() {
		return chapterStatus;
	}

	public String getFinishedStatus() {
		return finishedStatus;
	}

	public long getId() {
		return id;
	}

	public String getImgPath() {
		return imgPath;
	}

	public String getName() {
		return name;
	}

	public long getPopularityTotal() {
		return popularityTotal;
	}

	public int getSerializeStatus() {
		return serializeStatus;
	}

	public long getSubscriptionTotal() {
		return subscriptionTotal;
	}

	public ArrayList<TagInfo> getTagList() {
		return tagList;
	}

	public String getThumbPath() {
		return thumbPath;
	}
}

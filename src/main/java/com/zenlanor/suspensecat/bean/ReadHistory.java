/*
 * Realm-stored reading record that ties a comic to a chapter, with cover, tags and read time,
 * keyed by the String id. Realm persists the private fields directly. Its generated proxy
 * overrides the accessors, so reads and writes on a managed object go to the database, while on an
 * unmanaged object they only touch these fields.
 */
package com.zenlanor.suspensecat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

public class ReadHistory extends RealmObject {
	/**
	 * Realm requires this key to be unique within the table. Inserting a second object with the
	 * same id fails unless the write is an update.
	 */
	@PrimaryKey
	private String id;
	private String comicName;
	private String comicCoverImage;
	private long comicId;
	private long capterId;
	private String capterName;
	private boolean isDownloaded;
	private int orderNum ;
	private String tagIds;
	private String tagNames;
	private long readTime;

	public long getCapterId() {
		return capterId;
	}

	public String getCapterName() {
		return capterName;
	}

	public String getComicCoverImage() {
		return comicCoverImage;
	}

	public long getComicId() {
		return comicId;
	}

	public String getComicName() {
		return comicName;
	}

	public String getId() {
		return id;
	}

	public int getOrderNum() {
		return orderNum;
	}

	public long getReadTime() {
		return readTime;
	}

	public String getTagIds() {
		return tagIds;
	}

	public String getTagNames() {
		return tagNames;
	}

	public boolean isDownloaded() {
		return isDownloaded;
	}

	public void setCapterId(long capterId) {
		this.capterId = capterId;
	}


	public void setCapterName(String capterName) {
		this.capterName = capterName;
	}

	public void setComicCoverImage(String comicCoverImage) {
		this.comicCoverImage = comicCoverImage;
	}

	public void setComicId(long comicId) {
		this.comicId = comicId;
	}

	public void setComicName(String comicName) {
		this.comicName = comicName;
	}

	public void setDownloaded(boolean downloaded) {
		isDownloaded = downloaded;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setOrderNum(int orderNum) {
		this.orderNum = orderNum;
	}

	public void setReadTime(long readTime) {
		this.readTime = readTime;
	}

	public void setTagIds(String tagIds) {
		this.tagIds = tagIds;
	}

	public void setTagNames(String tagNames) {
		this.tagNames = tagNames;
	}
}

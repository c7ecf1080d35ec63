/*
 * Realm-stored notification with a long primary key, name, title, text, time, avatar and a read
 * flag.
 */
package com.zenlanor.suspensecat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 系统通知
 */

public class SystemMessage extends RealmObject {
	@PrimaryKey
	private long id;
	private String name;
	private String tittle;
	private String description;
	private long time;
	private String avatar;//头像
	private boolean hashRead;

	public String getAvatar() {
		return avatar;
	}

	public String getDescription() {
		return description;
	}

	public String getName() {
		return name;
	}

	public long getTime() {
		return time;
	}

	/**
	 * getTitle and setTitle read and write the tittle field; Realm's generated proxy overrides
	 * these accessors for managed objects.
	 */
	public String getTitle() {
		return tittle;
	}

	/**
	 * isRead and setRead map to the hashRead field, which stays false until set.
	 */
	public boolean isRead() {
		return hashRead;
	}

	public void setAvatar(String avatar) {
		this.avatar = avatar;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setRead(boolean hashRead) {
		this.hashRead = hashRead;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public void setTitle(String tittle) {
		this.tittle = tittle;
	}
}

/*
 * Realm-stored search keyword keyed by a long primary key; Realm rejects a second object inserted
 * with the same id unless the write is an update.
 */
package com.zenlanor.suspensecat.bean;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;

/**
 * 搜索历史记录
 */

public class SearchHistory extends RealmObject {
	@PrimaryKey
	private long id;
	private String keyword;

	public long getId() {
		return id;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}

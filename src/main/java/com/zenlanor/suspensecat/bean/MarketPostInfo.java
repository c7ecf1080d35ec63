/*
 * Tags a row for a multi-type list adapter. getItemType returns the int given to the constructor,
 * unchecked; the four constants 1 to 4 name the row kinds.
 */
package com.zenlanor.suspensecat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * ghost postinfo
 */

public class MarketPostInfo implements MultiItemEntity{
	public final static int POST_CONTENT = 1;
	public final static int IMAGE = 2;
	public final static int COMMENT_BAR = 3;
	public final static int COMMENT_CONTENT = 4;
	private  int itemType;

	public MarketPostInfo(int itemType) {
		this.itemType = itemType;
	}

	@Override
	public int getItemType() {
		return itemType;
	}

}

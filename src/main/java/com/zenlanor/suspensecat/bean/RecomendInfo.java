/*
 * Marks a row kind for a multi-type list adapter. getItemType returns the int given to the
 * constructor, unchecked, and the five constants 1 to 5 match the numbered list above.
 */
package com.zenlanor.suspensecat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 供推荐多item用的
 * 1经典推荐
 * 2第一张广告
 * 3最新入库
 * 4第二张广告
 * 5tag推荐
 */

public class RecomendInfo implements MultiItemEntity{
	public final static int CLASSIC_SUGGESTION = 1;
	public final static int ONE_ADVERTISEMENT = 2;
	public final static int LATEST_INBOUND = 3;
	public final static int TWO_ADVERTISEMENT = 4;
	public final static int END_SUGGESTION = 5;
	private  int itemType;

	public RecomendInfo(int itemType) {
		this.itemType = itemType;
	}



	@Override
	public int getItemType() {
		return itemType;
	}
}

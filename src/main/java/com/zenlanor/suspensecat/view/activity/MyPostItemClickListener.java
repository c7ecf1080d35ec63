/*
 * Opens the detail screen for a tapped post in MyPostActivity, passing its id as "POST_ID" and
 * starting it for a result under request code 1121.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;

class MyPostItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	final MyPostActivity activity;

	MyPostItemClickListener(MyPostActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		// Stored on the activity before launching, so it is already set when the result comes
		// back.
		activity.clickedPosition = position;
		Intent intent = new Intent(activity, MarketPostContentActivity.class);
		intent.putExtra("POST_ID", ((MarketColumnDetailInfo) adapter.getItem(position)).getId());
		activity.startActivityForResult(intent, 1121);
	}
}

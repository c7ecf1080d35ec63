/*
 * Opens a discussion's message page. The tapped item's unread reply count is set to 0 in place and
 * the list is redrawn. The position is then stored in clickedPosition, and the item is passed to
 * DiscussMessageContentActivity under "DISSCUSS_INFO".
 */
package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.DisscussMessageInfo;
import com.zenlanor.suspensecat.view.activity.DiscussMessageContentActivity;

class DiscussItemClickListener implements BaseQuickAdapter.OnItemClickListener {
	final DiscussMessageFragment fragment;

	DiscussItemClickListener(DiscussMessageFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
		DisscussMessageInfo disscussInfo = (DisscussMessageInfo) adapter.getData().get(position);
		disscussInfo.setUnReadReplayNum(0);
		fragment.adapter.notifyDataSetChanged();
		fragment.clickedPosition = position;
		Intent intent = new Intent(fragment.getContext(), DiscussMessageContentActivity.class);
		intent.putExtra("DISSCUSS_INFO", disscussInfo);
		// Started from the fragment with REQUEST_CODE, so the result comes back to the fragment's
		// onActivityResult.
		fragment.startActivityForResult(intent, DiscussMessageFragment.REQUEST_CODE);
	}
}

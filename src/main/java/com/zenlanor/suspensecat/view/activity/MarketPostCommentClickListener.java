/*
 * Opens the detail screen for a tapped market post comment. The comment is passed as the
 * "COMMENT_INFO" extra, and the screen is started for a result with request code 1121.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.MarketPostCommentInfo;

class MarketPostCommentClickListener implements BaseQuickAdapter.OnItemClickListener {
    final MarketPostContentActivity activity;

    MarketPostCommentClickListener(final MarketPostContentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final BaseQuickAdapter adapter, View view, final int position) {
        // The tapped position is saved on the activity before launching, so the row is known when
        // the screen returns.
        activity.clickedPosition = position;
        Intent intent = new Intent(activity, PostCommentContentActivity.class);
        // The cast requires the adapter's data to hold MarketPostCommentInfo items.
        intent.putExtra("COMMENT_INFO", (MarketPostCommentInfo) adapter.getData().get(position));
        activity.startActivityForResult(intent, 1121);
    }
}

/*
 * Opens MarketPostContentActivity for a tapped search result. It saves the tapped position in the
 * activity's clickedPosition, passes the result's id as POST_ID, and starts the activity for a
 * result with request code 1121.
 */
package com.zenlanor.suspensecat.view.activity;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.MarketColumnDetailInfo;

class SearchPostItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final SearchPostActivity activity;

    SearchPostItemClickListener(SearchPostActivity searchPostActivity) {
        this.activity = searchPostActivity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        this.activity.clickedPosition = position;
        Intent intent = new Intent(this.activity, MarketPostContentActivity.class);
        // The row is read through adapter.getItem and cast to MarketColumnDetailInfo to get the
        // post id.
        intent.putExtra("POST_ID", ((MarketColumnDetailInfo) adapter.getItem(position)).getId());
        this.activity.startActivityForResult(intent, 1121);
    }
}

/*
 * When the read button in a column's book list row is tapped, logs an analytics event and opens
 * that comic's detail screen.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.R;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.umeng.analytics.MobclickAgent;

class ColumnItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ColumnsDetailActivity activity;
    ColumnItemClickListener(ColumnsDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the read button is handled, and taps on other child views of the row do nothing.
        switch (view.getId()) {
            case R.id.btn_read:
                MobclickAgent.onEvent(activity.getApplicationContext(), "enter_comic_detail", "专栏书单");
                // The item at position is cast to ComicDetailInfo, so the adapter must hold items
                // of that type.
                ComicDetailsActivity.startActivity(activity, ((ComicDetailInfo) adapter.getItem(position)).getId());
                break;
        }
    }
}

/*
 * Opens the column detail screen for whichever ColumnsInfo row was tapped in ColumnsFragment's
 * list, passing that row's id.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ColumnsInfo;
import com.zenlanor.suspensecat.view.activity.ColumnsDetailActivity;

class ColumnsItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ColumnsFragment fragment;

    ColumnsItemClickListener(ColumnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast requires every item in this adapter to be a ColumnsInfo; any other item type
        // would throw ClassCastException here.
        ColumnsDetailActivity.start(fragment.getActivity(), ((ColumnsInfo)adapter.getItem(position)).getId());
    }
}

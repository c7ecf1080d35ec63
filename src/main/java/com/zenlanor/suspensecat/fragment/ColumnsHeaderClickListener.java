/*
 * Opens the column detail screen when a header in ColumnsFragment's list is clicked, starting it
 * from the fragment's host activity.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.view.activity.ColumnsDetailActivity;

class ColumnsHeaderClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ColumnsFragment fragment;

    ColumnsHeaderClickListener(ColumnsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter and position are ignored, so every header click passes the same id, 1L.
        ColumnsDetailActivity.start(fragment.getActivity(), 1L);
    }
}

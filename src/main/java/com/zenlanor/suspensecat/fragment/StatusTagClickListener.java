/*
 * Handles a tap on ClassicFragment's status filter list. It marks the tapped row selected and
 * stores the choice in the fragment's shared serializeStatusId, then logs it to analytics and
 * reloads results from page 1, 20 per page, with every current filter and sort order.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

class StatusTagClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ClassicFragment fragment;

    StatusTagClickListener(ClassicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.statusAdapter.setSelectedPosition(position);
        fragment.statusAdapter.notifyDataSetChanged();
        // Row 0 means all statuses and is stored as -1; other rows store their item's id.
        if (position == 0) {
            fragment.serializeStatusId = -1;
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "status_click", "全部");
        } else {
            fragment.serializeStatusId = fragment.statusAdapter.getData().get(position).getId();
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "status_click", fragment.statusAdapter.getData().get(position).getName());
        }
        fragment.loadResults(fragment.areaId, fragment.serializeStatusId, fragment.typeId, 1, 20, fragment.isAsc);
    }
}

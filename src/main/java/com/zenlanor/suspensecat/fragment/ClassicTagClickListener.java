/*
 * Handles a tap on ClassicFragment's type filter list. It marks the tapped row selected and stores
 * the choice in the fragment's shared typeId, then logs it to analytics and reloads results from
 * page 1, 20 per page, with the current area, status, type and sort order.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

class ClassicTagClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ClassicFragment fragment;

    ClassicTagClickListener(ClassicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.classicAdapter.setSelectedPosition(position);
        fragment.classicAdapter.notifyDataSetChanged();
        // Row 0 means all types and is stored as -1; other rows store their item's id.
        if (position == 0) {
            fragment.typeId = -1;
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "classic_click", "全部");
        } else {
            fragment.typeId = fragment.classicAdapter.getData().get(position).getId();
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "classic_click", fragment.classicAdapter.getData().get(position).getName());
        }
        fragment.loadResults(fragment.areaId, fragment.serializeStatusId, fragment.typeId, 1, 20, fragment.isAsc);
    }
}

/*
 * Handles a tap on ClassicFragment's area filter list. It marks the tapped row selected and stores
 * the choice in the fragment's shared areaId, then logs it to analytics and reloads results from
 * page 1, 20 per page, with all current filters.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.umeng.analytics.MobclickAgent;

class AreaTagClickListener implements BaseQuickAdapter.OnItemClickListener {
    final ClassicFragment fragment;

    AreaTagClickListener(ClassicFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        fragment.areaAdapter.setSelectedPosition(position);
        fragment.areaAdapter.notifyDataSetChanged();
        // Row 0 means all areas and is stored as -1; other rows store their item's id.
        if (position == 0) {
            fragment.areaId = -1;
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "area_click","全部");
        } else {
            fragment.areaId = fragment.areaAdapter.getData().get(position).getId();
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "area_click", fragment.areaAdapter.getData().get(position).getName());
        }
        fragment.loadResults(fragment.areaId, fragment.serializeStatusId, fragment.typeId, 1, 20, fragment.isAsc);
    }
}

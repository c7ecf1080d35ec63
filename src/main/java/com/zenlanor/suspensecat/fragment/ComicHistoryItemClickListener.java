/*
 * Handles a tap on a whole read-history row. In management mode it toggles that row's selection
 * flag and updates the count text in the same way as the child-click listener. Otherwise it logs
 * an analytics event labelled with the read-history source and opens the comic's detail screen by
 * comic id.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.umeng.analytics.MobclickAgent;

class ComicHistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final ReadHistoryFragment fragment;

    ComicHistoryItemClickListener(ReadHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if(fragment.managementMode){
            Boolean isSelected = fragment.adapter.getSelectedStates().get(position);
            fragment.adapter.getSelectedStates().set(position, !isSelected);
            fragment.adapter.notifyDataSetChanged();
            fragment. selectedCountText.setText("已选择" + fragment.adapter.getSelectedCount() + "部");
        }else{
            // The event label records the history list as the place the detail page was entered
            // from.
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "enter_comic_detail", "阅读历史");
            ComicDetailsActivity.startActivity(fragment.getActivity(), fragment.adapter.getItem(position).getComicId());
        }
    }
}

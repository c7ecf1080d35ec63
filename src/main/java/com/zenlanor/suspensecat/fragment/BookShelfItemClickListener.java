/*
 * Handles taps on bookshelf items in one of two modes, chosen by the fragment's managementMode
 * flag. In management mode a tap toggles that item's selection, then refreshes the count label and
 * the select-all box. Otherwise the tap logs an analytics event and opens the comic detail screen
 * for the item's cartoon id.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.view.activity.ComicDetailsActivity;
import com.umeng.analytics.MobclickAgent;

class BookShelfItemClickListener implements BaseQuickAdapter.OnItemClickListener {

    final BookshelfFragment fragment;

    BookShelfItemClickListener(BookshelfFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        if (fragment.managementMode) {
            // Flips the Boolean stored at the tapped position, so the adapter's selected-state
            // list needs an entry for every position.
            Boolean selected = fragment.adapter.getSelectedStates().get(position);
            fragment.adapter.getSelectedStates().set(position, !selected);
            fragment.adapter.notifyDataSetChanged();
            int count = fragment.adapter.getSelectedCount();
            fragment.selectedText.setText("已选择" + count + "部");
            // The select-all box only follows the two extremes. With 5 items, 5 selected checks it
            // and 0 unchecks it; 3 leaves it as it was.
            if (count == 0) {
                fragment.selectAllBox.setChecked(false);
            } else if (count == fragment.adapter.getData().size()) {
                fragment.selectAllBox.setChecked(true);
            }
        } else {
            MobclickAgent.onEvent(fragment.getActivity().getApplicationContext(), "enter_comic_detail", "书架内容页");
            ComicDetailsActivity.startActivity(fragment.getActivity(),
                    fragment.adapter.getItem(position).getCartoons().getId());
        }
    }
}

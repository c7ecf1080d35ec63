/*
 * Handles taps on child views of a read-history list row. In management mode the tap flips that
 * row's selection flag in the fragment's adapter and refreshes the selected-count text. Otherwise
 * it rebuilds a chapter object and a comic-detail object, including its tag list, from the saved
 * ReadHistory and opens the comic reader with them.
 */
package com.zenlanor.suspensecat.fragment;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenlanor.suspensecat.bean.ComicCatalog;
import com.zenlanor.suspensecat.bean.ComicDetailInfo;
import com.zenlanor.suspensecat.bean.ReadHistory;
import com.zenlanor.suspensecat.bean.TagInfo;
import com.zenlanor.suspensecat.view.activity.ComicContentActivity;

import java.util.ArrayList;

class ComicHistoryItemChildClickListener implements BaseQuickAdapter.OnItemChildClickListener {

    final ReadHistoryFragment fragment;

    ComicHistoryItemChildClickListener(ReadHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(fragment.managementMode){
            // The selection list is indexed by adapter position, so flipping entry position
            // toggles exactly this row; the redraw and the count text both read the updated list.
            Boolean isSelected = fragment.adapter.getSelectedStates().get(position);
            fragment.adapter.getSelectedStates().set(position, !isSelected);
            fragment.adapter.notifyDataSetChanged();
            fragment.selectedCountText.setText("已选择" + fragment.adapter.getSelectedCount() + "部");
        }else{
            ReadHistory readHistory = fragment.adapter.getItem(position);
            ComicCatalog catalog = new ComicCatalog();
            catalog.setId(readHistory.getCapterId());
            catalog.setName(readHistory.getCapterName());
            ComicDetailInfo info = new ComicDetailInfo();
            info.setId(readHistory.getComicId());
            info.setName(readHistory.getComicName());
            info.setImgPath(readHistory.getComicCoverImage());
            // Tag ids and names are space-separated lists paired by index. For ids "3 7" and names
            // "a b", the tags become (3,a) and (7,b); empty ids (a comic without tags) give none.
            String[] ids = TextUtils.isEmpty(readHistory.getTagIds()) ? new String[0] : readHistory.getTagIds().split(" ");
            // Names are split without an empty check, and the loop below reads names only at
            // indexes taken from ids, so both strings must hold the same number of entries.
            String[] names = readHistory.getTagNames().split(" ");
            ArrayList<TagInfo> tagInfoList = new ArrayList<>();
            for(int i = 0; i < ids.length; i++){
                TagInfo tagInfo = new TagInfo();
                // Each id piece must parse as a long; Long.parseLong throws NumberFormatException
                // otherwise, for example on the empty piece that two spaces in a row would
                // produce.
                tagInfo.setId(Long.parseLong(ids[i]));
                tagInfo.setName(names[i]);
                tagInfoList.add(tagInfo);
            }
            info.setTagList(tagInfoList);
            // The reader is opened from the chapter and comic fields rebuilt here from the stored
            // history.
            ComicContentActivity.start(fragment.getActivity(), catalog, info);
        }
    }
}

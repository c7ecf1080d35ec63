/*
 * Opens SearchTagResultActivity for the tapped hot tag, looked up in SearchFragment's hotTags by
 * position, so that list must match the order of the tags shown. Cross and long clicks are
 * ignored.
 */
package com.zenlanor.suspensecat.fragment;

import co.lujun.androidtagview.TagView;

import com.zenlanor.suspensecat.view.activity.SearchTagResultActivity;

class HotTagClickListener implements TagView.OnTagClickListener {
    final SearchFragment owner;

    HotTagClickListener(SearchFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onTagClick(int position, String text) {
        SearchTagResultActivity.start(owner.getContext(), owner.hotTags.get(position));
    }

    @Override
    public void onTagCrossClick(int position) {

    }

    @Override
    public void onTagLongClick(int position, String text) {

    }
}

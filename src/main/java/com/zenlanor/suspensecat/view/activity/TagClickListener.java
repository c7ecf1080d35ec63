/*
 * Opens the tag search screen for a tapped tag on the comic detail screen; cross and long clicks
 * do nothing.
 */
package com.zenlanor.suspensecat.view.activity;

import co.lujun.androidtagview.TagView;

class TagClickListener implements TagView.OnTagClickListener {

    final ComicDetailsActivity activity;


    TagClickListener(ComicDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onTagClick(int position, String text) {
        // The position indexes activity.tags directly, which lines up because the shown tags are
        // the first ones in list order.
        SearchTagResultActivity.start(activity, activity.tags.get(position));
    }


    @Override
    public void onTagCrossClick(int position) {

    }


    @Override
    public void onTagLongClick(int position, String text) {

    }
}

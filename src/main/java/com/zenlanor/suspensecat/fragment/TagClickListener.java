/*
 * Opens the tag search results for the first tag of the comic shown in ComicDetailsFragment.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.zenlanor.suspensecat.view.activity.SearchTagResultActivity;

class TagClickListener implements View.OnClickListener {

    final ComicDetailsFragment fragment;

    TagClickListener(ComicDetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        // The null check skips taps made before ComicDetailCallback has stored the details; after
        // that, the tag list must hold at least one entry.
        if (fragment.comicDetailInfo != null) {
            SearchTagResultActivity.start(fragment.getActivity(), fragment.comicDetailInfo.getTagList().get(0));
        }
    }
}

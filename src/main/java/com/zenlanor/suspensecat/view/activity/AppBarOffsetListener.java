/*
 * Shows or hides the activity's add-to-bookshelf text as the app bar scrolls: hidden when fully
 * expanded, shown once fully collapsed.
 */
package com.zenlanor.suspensecat.view.activity;

import android.support.design.widget.AppBarLayout;
import android.view.View;

class AppBarOffsetListener implements AppBarLayout.OnOffsetChangedListener {

    final ComicDetailsActivity activity;


    AppBarOffsetListener(ComicDetailsActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        if (verticalOffset == 0) {
            activity.addBookshelfText.setVisibility(View.GONE);
        } else if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            activity.addBookshelfText.setVisibility(View.VISIBLE);
        }
    }

}

/*
 * Back button of the more-comics screen. A click finishes that activity, returning to whatever
 * screen lies below it.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

class MoreComicsBackClickListener implements View.OnClickListener {
    final MoreComicsActivity activity;

    MoreComicsBackClickListener(MoreComicsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

/*
 * Closes the tag search result screen on any click of its view.
 */
package com.zenlanor.suspensecat.view.activity;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener {
    final SearchTagResultActivity activity;

    FinishActivityClickListener(SearchTagResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}

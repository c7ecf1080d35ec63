/*
 * Retry button for post search: it reruns the first page, 20 per page, with the last keyword and
 * the current token.
 */
package com.zenlanor.suspensecat.view.activity;

import android.text.TextUtils;
import android.view.View;

import com.zenlanor.suspensecat.CatApplication;

class SearchRetryClickListener implements View.OnClickListener {
    final SearchPostActivity activity;

    SearchRetryClickListener(final SearchPostActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Without a keyword there is nothing to retry, so an empty or null keyword makes the click
        // do nothing.
        if (!TextUtils.isEmpty(activity.keyword)) {
            activity.loadPosts(1, 20, activity.keyword,
                    CatApplication.getToken());
        }
    }
}

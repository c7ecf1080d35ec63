/*
 * On click, repeats the search for SearchResultFragment's current keyword from page 1, 20 per
 * page; a null or empty keyword makes the click do nothing.
 */
package com.zenlanor.suspensecat.fragment;

import android.text.TextUtils;
import android.view.View;

class SearchKeywordClickListener implements View.OnClickListener {
    final SearchResultFragment fragment;

    SearchKeywordClickListener(SearchResultFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(fragment.keyword)) {
            fragment.loadSearchResults(fragment.keyword, 1, 20);
        }
    }
}

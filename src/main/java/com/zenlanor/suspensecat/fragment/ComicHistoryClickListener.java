/*
 * Click listener that asks the owning ReadHistoryFragment to load its read histories again
 * whenever the bound view is tapped.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

class ComicHistoryClickListener implements View.OnClickListener {

    final ReadHistoryFragment fragment;

    ComicHistoryClickListener(ReadHistoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.loadReadHistories();
    }
}

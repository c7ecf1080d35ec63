/*
 * On click, opens SearchPostActivity from the market fragment with no extras and without waiting
 * for a result.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlanor.suspensecat.view.activity.SearchPostActivity;

class SearchClickListener implements View.OnClickListener {
    final GhostMarketFragment fragment;

    SearchClickListener(GhostMarketFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(fragment.getActivity(), SearchPostActivity.class);
        fragment.startActivity(intent);
    }
}

/*
 * Click handler for HomeFragment's search entry; it holds only the fragment and starts
 * SearchActivity with an explicit intent that carries no extras.
 */
package com.zenlanor.suspensecat.fragment;

import android.content.Intent;
import android.view.View;

import com.zenlanor.suspensecat.view.activity.SearchActivity;

/**
 * Opens the search screen. The fragment must be attached, since getActivity() is used both as
 * starter and as context.
 */
class HomeSearchClickListener implements View.OnClickListener {
    final HomeFragment fragment;

    HomeSearchClickListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().startActivity(new Intent(fragment.getActivity(), SearchActivity.class));
    }
}

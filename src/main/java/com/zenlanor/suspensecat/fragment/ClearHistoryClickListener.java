/*
 * When its view is clicked, clears all saved search history by running
 * ClearSearchHistoryTransaction on the fragment's Realm.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

class ClearHistoryClickListener implements View.OnClickListener {
	final SearchFragment fragment;

	ClearHistoryClickListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(View v) {
		fragment.realm.executeTransaction(new ClearSearchHistoryTransaction(this));
	}
}

/*
 * Reacts to changes in the search history results. The delete-history row is shown when at least
 * one entry exists and hidden when none remain, and the history list is redrawn in both cases.
 */
package com.zenlanor.suspensecat.fragment;

import android.view.View;

import com.zenlanor.suspensecat.bean.SearchHistory;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

class SearchHistoryChangeListener implements RealmChangeListener<RealmResults<SearchHistory>> {
	final SearchFragment fragment;

	SearchHistoryChangeListener(SearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onChange(RealmResults<SearchHistory> searchHistories) {
		if (searchHistories.size() > 0) {
			fragment.deleteHistoryLayout.setVisibility(View.VISIBLE);
		}
		else {
			fragment.deleteHistoryLayout.setVisibility(View.GONE);
		}
		fragment.historyAdapter.notifyDataSetChanged();
	}
}

/*
 * Realm transaction that deletes every stored SearchHistory object. executeTransaction commits it,
 * or cancels it if execute throws.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.bean.SearchHistory;

import io.realm.Realm;

class ClearSearchHistoryTransaction implements Realm.Transaction {
	final ClearHistoryClickListener listener;

	ClearSearchHistoryTransaction(ClearHistoryClickListener listener) {
		this.listener = listener;
	}

	@Override
	public void execute(Realm realm) {
		realm.delete(SearchHistory.class);
	}
}

/*
 * A Realm transaction that stores the keyword of a finished search as a new SearchHistory row,
 * whose key is the current time in milliseconds.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.bean.SearchHistory;

class SearchHistorySaveTransaction implements io.realm.Realm.Transaction {
    final SearchResultCallback owner;

    SearchHistorySaveTransaction(SearchResultCallback owner) {
        this.owner = owner;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        SearchHistory searchHistory = owner.fragment.realm.createObject(SearchHistory.class, System.currentTimeMillis());
        searchHistory.setKeyword(owner.keyword);
    }
}

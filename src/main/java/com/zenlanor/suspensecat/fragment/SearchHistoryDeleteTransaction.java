/*
 * A Realm transaction body for clearing search history. It holds the matched RealmResults together
 * with the SearchHistoryChildClickListener that created it.
 */
package com.zenlanor.suspensecat.fragment;

/**
 * Runs its work on the results found by SearchHistoryChildClickListener inside a Realm
 * transaction, since Realm accepts writes only within one.
 */
class SearchHistoryDeleteTransaction implements io.realm.Realm.Transaction {
    final SearchHistoryChildClickListener parent;
    final io.realm.RealmResults results;

    SearchHistoryDeleteTransaction(SearchHistoryChildClickListener parent, io.realm.RealmResults results) {
        this.parent = parent;
        this.results = results;
    }

    @Override
    public void execute(io.realm.Realm realm) {
        // Removes the matched objects from storage, not just from the result list; an empty result
        // set deletes nothing.
        results.deleteAllFromRealm();
    }
}

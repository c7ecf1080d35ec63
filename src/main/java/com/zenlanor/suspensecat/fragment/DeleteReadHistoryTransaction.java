/*
 * Deletes every object in a given RealmResults when Realm runs this transaction.
 */
package com.zenlanor.suspensecat.fragment;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Realm transaction over a result set that the caller queried beforehand. The fragment is kept,
 * but execute uses only the results.
 */
class DeleteReadHistoryTransaction implements Realm.Transaction {
    final RealmResults results;
    final ReadHistoryFragment fragment;

    DeleteReadHistoryTransaction(ReadHistoryFragment fragment, RealmResults results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        // Realm requires results to belong to the Realm the transaction runs in, and an empty
        // result set deletes nothing.
        results.deleteAllFromRealm();
    }
}

/*
 * Deletes every object in the RealmResults it is given, inside a Realm transaction;
 * ReadHistoryFragment.deleteSelected passes it each comic's ComicReadPosition rows.
 */
package com.zenlanor.suspensecat.fragment;

import io.realm.Realm;
import io.realm.RealmResults;

class DeleteReadPositionTransaction implements Realm.Transaction {
    final RealmResults results;
    final ReadHistoryFragment fragment;

    DeleteReadPositionTransaction(ReadHistoryFragment fragment, RealmResults results) {
        this.fragment = fragment;
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        results.deleteAllFromRealm();
    }
}

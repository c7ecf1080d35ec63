/*
 * A Realm transaction that deletes every ReadHistory row in the results it was given. The query
 * itself is run by ComicContentActivity before the transaction.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.bean.ReadHistory;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Deletes the history rows the reader queried beforehand, so that only the entry written after it
 * remains for the chapter.
 */
class RemoveReadHistoryTransaction implements Realm.Transaction {
    final ComicContentActivity activity;
    final RealmResults<ReadHistory> results;

    RemoveReadHistoryTransaction(ComicContentActivity activity, RealmResults<ReadHistory> results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        // execute runs inside the write transaction that executeTransaction opens, which
        // deleteAllFromRealm requires.
        results.deleteAllFromRealm();
    }
}

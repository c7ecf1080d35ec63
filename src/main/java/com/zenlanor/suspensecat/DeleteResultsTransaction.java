/*
 * A Realm transaction that deletes every object in the results it was given, so the deletion is
 * committed or rolled back together with the transaction that runs it.
 */
package com.zenlanor.suspensecat;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Runs results.deleteAllFromRealm() inside the transaction. Used before SaveSystemMessageTransaction on entries
 * with the same description.
 */
class DeleteResultsTransaction implements Realm.Transaction {

    final CatMessageHandler handler;
    final RealmResults results;

    DeleteResultsTransaction(CatMessageHandler handler, RealmResults results) {
        this.handler = handler;
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        results.deleteAllFromRealm();
    }
}

package com.zenlanor.suspensecat.view.activity;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Works on the RealmResults captured at construction, not on the Realm passed to execute.
 */
class SystemPushDeleteTransaction implements Realm.Transaction {
    private final UmengSystemPushActivity activity;
    private final RealmResults results;

    SystemPushDeleteTransaction(UmengSystemPushActivity activity, RealmResults results) {
        this.activity = activity;
        this.results = results;
    }

    @Override
    public void execute(Realm realm) {
        this.results.deleteAllFromRealm();
    }
}

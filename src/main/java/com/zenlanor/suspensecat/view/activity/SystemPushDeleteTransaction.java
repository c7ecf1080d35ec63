package com.zenlanor.suspensecat.view.activity;

import io.realm.Realm;
import io.realm.RealmResults;

/**
 * Works on the RealmResults captured at construction, not on the Realm passed to execute.
 */
class SystemPushDeleteTransaction implements Realm.Transaction {
    private final UmengSystemPushActivity activity;
    private final RealmResults realm;

    SystemPushDeleteTransaction(UmengSystemPushActivity activity, RealmResults realm) {
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public void execute(Realm realm) {
        this.realm.deleteAllFromRealm();
    }
}

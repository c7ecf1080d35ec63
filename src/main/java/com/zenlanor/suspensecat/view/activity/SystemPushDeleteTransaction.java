package com.zenlanor.suspensecat.view.activity;

import io.realm.Realm;
import io.realm.Xa;

/**
 * Works on the Xa captured at construction, not on the Realm passed to execute.
 */
class SystemPushDeleteTransaction implements Realm.Transaction {
    private final UmengSystemPushActivity activity;
    private final Xa realm;

    SystemPushDeleteTransaction(UmengSystemPushActivity activity, Xa realm) {
        this.activity = activity;
        this.realm = realm;
    }

    @Override
    public void execute(Realm realm) {
        this.realm.e();
    }
}

package com.zenlanor.suspensecat;

import io.realm.Aa;
import io.realm.Xa;

/**
 * Runs results.e() inside the transaction. Used before SaveSystemMessageTransaction on entries
 * with the same description.
 */
class SaveResultsTransaction implements Aa.b_2 {

    final CatMessageHandler handler;
    final Xa results;

    SaveResultsTransaction(CatMessageHandler handler, Xa results) {
        this.handler = handler;
        this.results = results;
    }

    @Override
    public void a(Aa realm) {
        results.e();
    }
}

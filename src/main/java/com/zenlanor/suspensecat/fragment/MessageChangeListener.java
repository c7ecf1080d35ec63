/*
 * Realm change listener for SystemMessage results: on every change to the result set it asks the
 * owning SystemMessageFragment's adapter to redraw all rows.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.bean.SystemMessage;

import io.realm.RealmChangeListener;
import io.realm.RealmResults;

class MessageChangeListener implements RealmChangeListener<RealmResults<SystemMessage>> {
    final SystemMessageFragment owner;

    MessageChangeListener(SystemMessageFragment systemMessageFragment) {
        this.owner = systemMessageFragment;
    }

    @Override
    public void onChange(RealmResults<SystemMessage> results) {
        owner.adapter.notifyDataSetChanged();
    }
}

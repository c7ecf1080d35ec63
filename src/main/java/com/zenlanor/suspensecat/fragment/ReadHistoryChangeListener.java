/*
 * Keeps ComicCatalogFragment's chapterIds in step with a live Realm query of read histories. On
 * each change the whole collection is rebuilt from the current results, ignoring the change set,
 * and then the catalog adapter is redrawn.
 */
package com.zenlanor.suspensecat.fragment;

import com.zenlanor.suspensecat.bean.ReadHistory;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;
import io.realm.RealmResults;

class ReadHistoryChangeListener implements OrderedRealmCollectionChangeListener<RealmResults<ReadHistory>> {
    final ComicCatalogFragment owner;

    ReadHistoryChangeListener(ComicCatalogFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onChange(RealmResults<ReadHistory> readHistories, OrderedCollectionChangeSet changeSet) {
        owner.chapterIds.clear();
        for (ReadHistory readHistory : readHistories) {
            owner.chapterIds.add(readHistory.getCapterId());
        }
        owner.adapter.notifyDataSetChanged();
    }
}

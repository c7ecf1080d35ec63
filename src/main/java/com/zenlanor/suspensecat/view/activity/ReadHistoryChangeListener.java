/*
 * Follows changes to the read-history Realm results on the details screen. It keeps the final
 * entry as lastReadHistory and passes the whole collection to updateReadProgress.
 */
package com.zenlanor.suspensecat.view.activity;

import com.zenlanor.suspensecat.bean.ReadHistory;

import io.realm.OrderedCollectionChangeSet;
import io.realm.OrderedRealmCollectionChangeListener;

class ReadHistoryChangeListener implements OrderedRealmCollectionChangeListener<io.realm.RealmResults<ReadHistory>> {
    final ComicDetailsActivity activity;

    ReadHistoryChangeListener(ComicDetailsActivity comicDetailsActivity) {
        this.activity = comicDetailsActivity;
    }

    @Override
    public void onChange(io.realm.RealmResults<ReadHistory> histories, OrderedCollectionChangeSet orderedCollectionChangeSet) {
        // Empty results leave lastReadHistory at its previous value, but updateReadProgress still
        // runs. With three histories, index 2 is the one kept.
        if (histories.size() > 0) {
            int size = histories.size();
            this.activity.lastReadHistory = (ReadHistory) histories.get(size - 1);
        }
        this.activity.updateReadProgress(histories);
    }
}

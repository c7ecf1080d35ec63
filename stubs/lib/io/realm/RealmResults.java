// In-memory stand-in for Realm written for this project: the objects a RealmQuery found. While its
// Realm is open the list re-runs its query after each commit that changes its class, then calls
// its change listeners.
package io.realm;

import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RealmResults<E extends RealmModel> extends AbstractList<E> {
    private static final OrderedCollectionChangeSet CHANGE_SET = new OrderedCollectionChangeSet() {
    };

    private final Realm realm;
    private final RealmQuery<E> query;
    private final List<E> objects = new ArrayList<>();
    private final List<RealmChangeListener<RealmResults<E>>> changeListeners = new CopyOnWriteArrayList<>();
    private final List<OrderedRealmCollectionChangeListener<RealmResults<E>>> collectionListeners = new CopyOnWriteArrayList<>();

    RealmResults(Realm realm, RealmQuery<E> query) {
        this.realm = realm;
        this.query = query;
        objects.addAll(query.run());
    }

    @Override
    public E get(int location) {
        return objects.get(location);
    }

    @Override
    public int size() {
        return objects.size();
    }

    /** Removes these objects from the store; false when there were none. */
    public boolean deleteAllFromRealm() {
        realm.checkInTransaction();
        if (objects.isEmpty()) {
            return false;
        }
        realm.deleteStored(query.modelClass(), objects);
        objects.clear();
        modCount++;
        return true;
    }

    /**
     * A null listener is accepted here and fails only when refresh calls it; Realm's
     * addChangeListener throws IllegalArgumentException for null and IllegalStateException on a
     * thread without a Looper.
     */
    public void addChangeListener(RealmChangeListener<RealmResults<E>> listener) {
        changeListeners.add(listener);
    }

    public void addChangeListener(OrderedRealmCollectionChangeListener<RealmResults<E>> listener) {
        collectionListeners.add(listener);
    }

    public void removeAllChangeListeners() {
        changeListeners.clear();
        collectionListeners.clear();
    }

    Class<E> modelClass() {
        return query.modelClass();
    }

    void refresh(boolean notifyListeners) {
        objects.clear();
        objects.addAll(query.run());
        modCount++;
        if (!notifyListeners) {
            return;
        }
        for (RealmChangeListener<RealmResults<E>> listener : changeListeners) {
            listener.onChange(this);
        }
        for (OrderedRealmCollectionChangeListener<RealmResults<E>> listener : collectionListeners) {
            listener.onChange(this, CHANGE_SET);
        }
    }
}

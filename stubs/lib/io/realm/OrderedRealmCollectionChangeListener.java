// In-memory stand-in for Realm written for this project: told after a commit changed the results it watches.
package io.realm;

public interface OrderedRealmCollectionChangeListener<T> {
    void onChange(T t, OrderedCollectionChangeSet changeSet);
}

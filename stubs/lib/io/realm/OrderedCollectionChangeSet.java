// In-memory stand-in for Realm written for this project: the change set handed to
// OrderedRealmCollectionChangeListener. The app reads nothing from it.
package io.realm;

/**
 * Empty here; Realm's change set gives the inserted, deleted and changed index ranges.
 */
public interface OrderedCollectionChangeSet {
}

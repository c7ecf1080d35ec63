// In-memory stand-in for Realm written for this project: base class of the stored beans.
package io.realm;

/**
 * Unlike Realm's RealmObject, this base class adds no methods such as isValid, deleteFromRealm or
 * addChangeListener.
 */
public abstract class RealmObject implements RealmModel {
}

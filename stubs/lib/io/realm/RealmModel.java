// In-memory stand-in for Realm written for this project: marker for classes the store can hold.
package io.realm;

public interface RealmModel {
}

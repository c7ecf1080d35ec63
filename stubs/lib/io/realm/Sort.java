// In-memory stand-in for Realm written for this project: sort direction for RealmQuery.sort.
package io.realm;

public enum Sort {
    /**
     * Realm's Sort also has ASCENDING, which this stub leaves out.
     */
    DESCENDING
}

// In-memory stand-in for Realm written for this project: equality filters on stored objects, then
// sort and distinct steps applied in the order they were called.
package io.realm;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class RealmQuery<E extends RealmModel> {
    private final Realm realm;
    private final Class<E> clazz;
    private final List<Field> conditionFields = new ArrayList<>();
    private final List<Object> conditionValues = new ArrayList<>();
    /** Each step is a Field to keep the first object of each value, or a Comparator to sort by. */
    private final List<Object> steps = new ArrayList<>();

    RealmQuery(Realm realm, Class<E> clazz) {
        this.realm = realm;
        this.clazz = clazz;
    }

    public RealmQuery<E> equalTo(String fieldName, String value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> equalTo(String fieldName, Long value) {
        return addCondition(fieldName, value);
    }

    public RealmQuery<E> sort(String fieldName, Sort sortOrder) {
        final Field field = Realm.field(clazz, fieldName);
        Comparator<Object> byField = new Comparator<Object>() {
            @Override
            @SuppressWarnings({"unchecked", "rawtypes"})
            public int compare(Object first, Object second) {
                Comparable a = (Comparable) Realm.read(field, first);
                Comparable b = (Comparable) Realm.read(field, second);
                if (a == null || b == null) {
                    return a == null ? (b == null ? 0 : -1) : 1;
                }
                return a.compareTo(b);
            }
        };
        steps.add(sortOrder == Sort.DESCENDING ? Collections.reverseOrder(byField) : byField);
        return this;
    }

    public RealmQuery<E> distinct(String fieldName) {
        steps.add(Realm.field(clazz, fieldName));
        return this;
    }

    /**
     * Realm throws IllegalStateException when a query runs on another thread than its Realm's;
     * this stub checks no thread.
     */
    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>(realm, this);
        realm.addLiveResults(results);
        return results;
    }

    Class<E> modelClass() {
        return clazz;
    }

    /** Runs the query on what is stored now. */
    @SuppressWarnings("unchecked")
    List<E> run() {
        List<E> found = realm.findStored(clazz);
        for (Iterator<E> it = found.iterator(); it.hasNext(); ) {
            E object = it.next();
            for (int i = 0; i < conditionFields.size(); i++) {
                if (!sameValue(Realm.read(conditionFields.get(i), object), conditionValues.get(i))) {
                    it.remove();
                    break;
                }
            }
        }
        for (Object step : steps) {
            if (step instanceof Comparator) {
                Collections.sort(found, (Comparator<Object>) step);
            } else {
                Set<Object> seen = new HashSet<>();
                for (Iterator<E> it = found.iterator(); it.hasNext(); ) {
                    if (!seen.add(Realm.read((Field) step, it.next()))) {
                        it.remove();
                    }
                }
            }
        }
        return found;
    }

    private RealmQuery<E> addCondition(String fieldName, Object value) {
        conditionFields.add(Realm.field(clazz, fieldName));
        conditionValues.add(value);
        return this;
    }

    /**
     * Realm throws IllegalArgumentException when the value's type does not fit the field; here a
     * mismatch only fails to match, and any two numbers compare as longs.
     */
    private static boolean sameValue(Object stored, Object wanted) {
        if (stored instanceof Number && wanted instanceof Number) {
            return ((Number) stored).longValue() == ((Number) wanted).longValue();
        }
        return Objects.equals(stored, wanted);
    }
}

// In-memory stand-in for Realm written for this project: the served Realm is Android-native and
// cannot load on the JVM. Objects live in one store per configuration name for the life of the
// process; fields are read and written by reflection on the model classes.
package io.realm;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.PrimaryKey;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Realm {

    public interface Transaction {
        void execute(Realm realm);
    }

    private static final Map<String, Store> STORES = new HashMap<>();
    private static RealmConfiguration defaultConfiguration;

    final Store store;
    private final Thread thread = Thread.currentThread();
    private final Looper looper = Looper.myLooper();
    private final List<WeakReference<RealmResults<?>>> liveResults = new ArrayList<>();

    private Realm(Store store) {
        this.store = store;
        store.openInstances.add(this);
    }

    public static synchronized void init(Context context) {
        if (defaultConfiguration == null) {
            defaultConfiguration = new RealmConfiguration.Builder().build();
        }
    }

    public static synchronized void setDefaultConfiguration(RealmConfiguration configuration) {
        defaultConfiguration = configuration;
    }

    public static synchronized Realm getDefaultInstance() {
        if (defaultConfiguration == null) {
            throw new IllegalStateException("Call `Realm.init(Context)` before calling this method.");
        }
        Store store = STORES.get(defaultConfiguration.name);
        if (store == null) {
            store = new Store();
            STORES.put(defaultConfiguration.name, store);
        }
        // A new instance on every call, each staying in openInstances until closed, where Realm
        // hands back one reference-counted instance per thread and configuration.
        return new Realm(store);
    }

    /** Stops the live updates of the results queried through this instance. */
    public void close() {
        // After close this instance still reads and writes the store, where Realm throws
        // IllegalStateException on any use of a closed instance.
        store.openInstances.remove(this);
        synchronized (liveResults) {
            liveResults.clear();
        }
    }

    public void beginTransaction() {
        if (store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("The Realm is already in a write transaction.");
        }
        store.writeLock.lock();
        synchronized (store) {
            store.snapshot = store.takeSnapshot();
        }
    }

    public void commitTransaction() {
        endTransaction(false);
    }

    /** Runs the transaction in a write transaction; if it throws, its changes are undone. */
    public void executeTransaction(Transaction transaction) {
        beginTransaction();
        try {
            transaction.execute(this);
        } catch (RuntimeException | Error e) {
            if (store.writeLock.isHeldByCurrentThread()) {
                endTransaction(true);
            }
            throw e;
        }
        commitTransaction();
    }

    /** Makes and stores a new object whose @PrimaryKey field holds primaryKeyValue. */
    public <E extends RealmModel> E createObject(Class<E> clazz, Object primaryKeyValue) {
        checkInTransaction();
        Field key = primaryKeyField(clazz);
        if (key == null) {
            throw new IllegalStateException(clazz.getSimpleName() + " has no primary key defined.");
        }
        E object = newInstance(clazz);
        // The stored object is a plain instance, not a managed one: writes to its fields outside a
        // transaction change the store at once, are not rejected as Realm would reject them, and
        // are never reported to listeners, since the next snapshot already holds them.
        write(key, object, primaryKeyValue);
        synchronized (store) {
            Map<Object, RealmModel> table = store.table(clazz);
            Object keyValue = read(key, object);
            if (table.containsKey(keyValue)) {
                throw new IllegalArgumentException("Primary key value already exists: " + keyValue);
            }
            table.put(keyValue, object);
        }
        return object;
    }

    /** Stores a copy of the object, or copies its fields onto the stored one with the same key. */
    public void insertOrUpdate(RealmModel object) {
        checkInTransaction();
        // For a model with no @PrimaryKey field, the key field is null and this read throws
        // NullPointerException, where Realm inserts such an object as a new row.
        Object keyValue = read(primaryKeyField(object.getClass()), object);
        synchronized (store) {
            Map<Object, RealmModel> table = store.table(object.getClass());
            RealmModel stored = table.get(keyValue);
            if (stored == null) {
                table.put(keyValue, copyOf(object));
            } else if (stored != object) {
                copyFields(object, stored);
            }
        }
    }

    public void delete(Class<? extends RealmModel> clazz) {
        checkInTransaction();
        synchronized (store) {
            store.table(clazz).clear();
        }
    }

    public <E extends RealmModel> RealmQuery<E> where(Class<E> clazz) {
        return new RealmQuery<>(this, clazz);
    }

    void checkInTransaction() {
        // Only the write lock is checked; unlike Realm, nothing here checks that an instance is
        // used on the thread that opened it.
        if (!store.writeLock.isHeldByCurrentThread()) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction.");
        }
    }

    <E extends RealmModel> List<E> findStored(Class<E> clazz) {
        List<E> objects = new ArrayList<>();
        synchronized (store) {
            for (RealmModel object : store.table(clazz).values()) {
                objects.add(clazz.cast(object));
            }
        }
        return objects;
    }

    void deleteStored(Class<? extends RealmModel> clazz, List<? extends RealmModel> objects) {
        Field key = primaryKeyField(clazz);
        synchronized (store) {
            Map<Object, RealmModel> table = store.table(clazz);
            for (RealmModel object : objects) {
                Object keyValue = read(key, object);
                if (table.get(keyValue) == object) {
                    table.remove(keyValue);
                }
            }
        }
    }

    void addLiveResults(RealmResults<?> results) {
        synchronized (liveResults) {
            liveResults.add(new WeakReference<RealmResults<?>>(results));
        }
    }

    private void endTransaction(boolean cancel) {
        checkInTransaction();
        Set<Class<?>> changed;
        synchronized (store) {
            changed = store.changedClasses();
            if (cancel) {
                store.restoreSnapshot();
            }
            store.snapshot = null;
        }
        store.writeLock.unlock();
        if (!changed.isEmpty()) {
            for (Realm realm : store.openInstances) {
                realm.deliver(changed, !cancel);
            }
        }
    }

    /** Re-runs the queries of this instance's results on its own thread, then calls their listeners. */
    private void deliver(final Set<Class<?>> changed, final boolean notifyListeners) {
        if (Thread.currentThread() == thread) {
            refreshResults(changed, notifyListeners);
        } else if (looper != null) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    refreshResults(changed, notifyListeners);
                }
            });
        }
    }

    private void refreshResults(Set<Class<?>> changed, boolean notifyListeners) {
        List<RealmResults<?>> toRefresh = new ArrayList<>();
        synchronized (liveResults) {
            for (Iterator<WeakReference<RealmResults<?>>> it = liveResults.iterator(); it.hasNext(); ) {
                RealmResults<?> results = it.next().get();
                if (results == null) {
                    it.remove();
                } else if (changed.contains(results.modelClass())) {
                    toRefresh.add(results);
                }
            }
        }
        for (RealmResults<?> results : toRefresh) {
            results.refresh(notifyListeners);
        }
    }

    /** The objects of one configuration, with the state taken at the start of the open write transaction. */
    static final class Store {
        final Map<Class<?>, LinkedHashMap<Object, RealmModel>> tables = new HashMap<>();
        final ReentrantLock writeLock = new ReentrantLock();
        final List<Realm> openInstances = new CopyOnWriteArrayList<>();
        /** Per class: key → {stored object, copy of its fields at transaction start}. */
        Map<Class<?>, Map<Object, RealmModel[]>> snapshot;

        LinkedHashMap<Object, RealmModel> table(Class<?> clazz) {
            LinkedHashMap<Object, RealmModel> table = tables.get(clazz);
            if (table == null) {
                table = new LinkedHashMap<>();
                tables.put(clazz, table);
            }
            return table;
        }

        Map<Class<?>, Map<Object, RealmModel[]>> takeSnapshot() {
            Map<Class<?>, Map<Object, RealmModel[]>> taken = new HashMap<>();
            for (Map.Entry<Class<?>, LinkedHashMap<Object, RealmModel>> table : tables.entrySet()) {
                Map<Object, RealmModel[]> rows = new LinkedHashMap<>();
                for (Map.Entry<Object, RealmModel> row : table.getValue().entrySet()) {
                    // The copy is shallow: a list or linked object is shared with the stored one,
                    // so a change made inside it is neither seen as a change nor undone on
                    // rollback, unlike in Realm.
                    rows.put(row.getKey(), new RealmModel[]{row.getValue(), copyOf(row.getValue())});
                }
                taken.put(table.getKey(), rows);
            }
            return taken;
        }

        /** Classes whose stored objects were added, removed or changed since the snapshot. */
        Set<Class<?>> changedClasses() {
            Set<Class<?>> classes = new HashSet<>(tables.keySet());
            classes.addAll(snapshot.keySet());
            Set<Class<?>> changed = new HashSet<>();
            for (Class<?> clazz : classes) {
                Map<Object, RealmModel> table = table(clazz);
                Map<Object, RealmModel[]> rows = snapshot.get(clazz);
                if (rows == null) {
                    if (!table.isEmpty()) {
                        changed.add(clazz);
                    }
                    continue;
                }
                boolean same = rows.size() == table.size();
                for (Iterator<Map.Entry<Object, RealmModel[]>> it = rows.entrySet().iterator(); same && it.hasNext(); ) {
                    Map.Entry<Object, RealmModel[]> row = it.next();
                    same = table.get(row.getKey()) == row.getValue()[0] && sameFields(row.getValue()[0], row.getValue()[1]);
                }
                if (!same) {
                    changed.add(clazz);
                }
            }
            return changed;
        }

        void restoreSnapshot() {
            for (LinkedHashMap<Object, RealmModel> table : tables.values()) {
                table.clear();
            }
            for (Map.Entry<Class<?>, Map<Object, RealmModel[]>> rows : snapshot.entrySet()) {
                Map<Object, RealmModel> table = table(rows.getKey());
                for (Map.Entry<Object, RealmModel[]> row : rows.getValue().entrySet()) {
                    copyFields(row.getValue()[1], row.getValue()[0]);
                    table.put(row.getKey(), row.getValue()[0]);
                }
            }
        }
    }

    // Reflection on the model classes: every non-static, non-transient field below RealmObject is stored.

    static Field field(Class<?> clazz, String fieldName) {
        for (Field field : storedFields(clazz)) {
            if (field.getName().equals(fieldName)) {
                return field;
            }
        }
        throw new IllegalArgumentException("Invalid query: field '" + fieldName + "' not found in class '" + clazz.getSimpleName() + "'.");
    }

    static Object read(Field field, Object object) {
        try {
            return field.get(object);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void write(Field field, Object object, Object value) {
        try {
            field.set(object, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static List<Field> storedFields(Class<?> clazz) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> type = clazz; type != RealmObject.class && type != Object.class; type = type.getSuperclass()) {
            for (Field field : type.getDeclaredFields()) {
                int modifiers = field.getModifiers();
                if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    private static Field primaryKeyField(Class<?> clazz) {
        for (Field field : storedFields(clazz)) {
            if (field.isAnnotationPresent(PrimaryKey.class)) {
                return field;
            }
        }
        return null;
    }

    private static <E> E newInstance(Class<E> clazz) {
        try {
            Constructor<E> constructor = clazz.getDeclaredConstructor();
            constructor.setAccessible(true);
            return constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not create " + clazz.getName(), e);
        }
    }

    private static void copyFields(Object from, Object to) {
        for (Field field : storedFields(from.getClass())) {
            write(field, to, read(field, from));
        }
    }

    private static RealmModel copyOf(RealmModel object) {
        RealmModel copy = newInstance(object.getClass());
        copyFields(object, copy);
        return copy;
    }

    private static boolean sameFields(Object first, Object second) {
        for (Field field : storedFields(first.getClass())) {
            if (!Objects.equals(read(field, first), read(field, second))) {
                return false;
            }
        }
        return true;
    }
}

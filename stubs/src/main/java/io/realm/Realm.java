// Stand-in for Realm (io.realm.Realm): an in-process object store shared by the whole process, one
// list of objects per class, so what one screen stores another reads. Nothing is written to disk;
// objects are stored and handed back as they are (no copies), and writes take effect at once, so
// the transaction calls only mark the span of a write.
package io.realm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final Map<Class<?>, List<Object>> STORE = new HashMap<>();

    public static Realm getInstance(RealmConfiguration config) {
        return new Realm();
    }

    // Deletes the realm's data (done after RealmMigrationNeededException).
    public static boolean deleteRealm(RealmConfiguration config) {
        synchronized (STORE) {
            STORE.clear();
        }
        return true;
    }

    // Releases this instance; the shared store stays.
    public void close() {
    }

    public void beginTransaction() {
    }

    public void commitTransaction() {
    }

    // Stores obj unless it is stored already, and returns it; the flags change nothing here.
    public <E> E copyToRealm(E obj, ImportFlag... flags) {
        synchronized (STORE) {
            List<Object> objects = STORE.computeIfAbsent(obj.getClass(), k -> new ArrayList<>());
            if (!objects.contains(obj)) {
                objects.add(obj);
            }
        }
        return obj;
    }

    public <E> E copyToRealmOrUpdate(E obj, ImportFlag... flags) {
        return copyToRealm(obj);
    }

    // A stored object is handed back as it is.
    public <E> E copyFromRealm(E obj) {
        // This also stores an object that is not yet stored, whereas Realm returns a detached copy
        // and rejects unmanaged objects.
        return copyToRealm(obj);
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    public <E> List<E> copyFromRealm(Iterable<E> results) {
        List<E> list = new ArrayList<>();
        for (E e : results) {
            list.add(e);
        }
        return list;
    }

    static List<Object> objects(Class<?> type) {
        synchronized (STORE) {
            List<Object> objects = STORE.get(type);
            return objects == null ? new ArrayList<>() : new ArrayList<>(objects);
        }
    }

    static void remove(Object obj) {
        synchronized (STORE) {
            List<Object> objects = STORE.get(obj.getClass());
            if (objects != null) {
                objects.remove(obj);
            }
        }
    }
}

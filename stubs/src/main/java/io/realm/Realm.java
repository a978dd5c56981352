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

    public static Realm b(RealmConfiguration config) {
        return getInstance(config);
    }

    // Deletes the realm's data (done after RealmMigrationNeededException).
    public static void a(RealmConfiguration config) {
        synchronized (STORE) {
            STORE.clear();
        }
    }

    // Releases this instance; the shared store stays.
    public void close() {
    }

    // Begins a write transaction.
    public void a() {
    }

    // Commits the write transaction.
    public void f() {
    }

    // Stores obj unless it is stored already, and returns it (copyToRealm / copyFromRealm).
    public <E> E a(E obj) {
        synchronized (STORE) {
            List<Object> objects = STORE.computeIfAbsent(obj.getClass(), k -> new ArrayList<>());
            if (!objects.contains(obj)) {
                objects.add(obj);
            }
        }
        return obj;
    }

    // copyToRealmOrUpdate: the flags change nothing here.
    public <E> E a(E obj, n... flags) {
        return a(obj);
    }

    public <E> RealmQuery<E> where(Class<E> type) {
        return new RealmQuery<>(type);
    }

    public <E> RealmQuery<E> b(Class<E> type) {
        return where(type);
    }

    // copyFromRealm for a list of results.
    public <E> List<E> c(Iterable<E> results) {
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

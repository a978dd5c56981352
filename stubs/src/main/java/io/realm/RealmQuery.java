// Stand-in for Realm's RealmQuery: equality conditions on the public fields of the stored objects
// of one class, all of which must hold.
package io.realm;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RealmQuery<E> {
    private final Class<E> type;
    private final List<String> fields = new ArrayList<>();
    private final List<Object> values = new ArrayList<>();

    RealmQuery(Class<E> type) {
        this.type = type;
    }

    public RealmQuery<E> equalTo(String field, Object value) {
        fields.add(field);
        values.add(value);
        return this;
    }

    public RealmResults<E> findAll() {
        RealmResults<E> results = new RealmResults<>();
        try {
            for (Object obj : Realm.objects(type)) {
                boolean match = true;
                for (int i = 0; i < fields.size() && match; i++) {
                    // A field must be public here, and an unknown name throws only when an object
                    // of the class is stored, while Realm rejects it in equalTo.
                    match = Objects.equals(type.getField(fields.get(i)).get(obj), values.get(i));
                }
                if (match) {
                    results.add(type.cast(obj));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException(e);
        }
        return results;
    }

    // Null when nothing matches.
    public E findFirst() {
        RealmResults<E> results = findAll();
        return results.isEmpty() ? null : results.get(0);
    }
}

// Stand-in for Realm's obfuscated collection base `i0` (the type of query results): a list of
// stored objects that can remove them all from the store.
package io.realm;

import java.util.ArrayList;

public class i0<E> extends ArrayList<E> {

    // deleteAllFromRealm
    public void a() {
        for (E e : this) {
            Realm.remove(e);
        }
        clear();
    }
}

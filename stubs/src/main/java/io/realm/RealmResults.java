// Stand-in for Realm's RealmResults: the objects a query found, at the time it ran, which can
// remove them all from the store.
package io.realm;

import java.util.ArrayList;

public class RealmResults<E> extends ArrayList<E> {

    /**
     * This works outside a transaction, where Realm throws.
     */
    public boolean deleteAllFromRealm() {
        for (E e : this) {
            Realm.remove(e);
        }
        clear();
        return true;
    }
}

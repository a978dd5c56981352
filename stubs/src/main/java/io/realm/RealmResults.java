// Stand-in for Realm's RealmResults: the objects a query found, at the time it ran.
package io.realm;

public class RealmResults<E> extends i0<E> {
}

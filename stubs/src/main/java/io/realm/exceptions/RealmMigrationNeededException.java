// Stand-in for Realm's RealmMigrationNeededException: the in-process store keeps no schema, so it
// is never thrown; callers catch it.
package io.realm.exceptions;

public class RealmMigrationNeededException extends RuntimeException {
}

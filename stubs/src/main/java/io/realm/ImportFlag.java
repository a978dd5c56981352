// Stand-in for Realm's ImportFlag: the flags of copyToRealm and copyToRealmOrUpdate; callers pass none.
package io.realm;

public enum ImportFlag {
}

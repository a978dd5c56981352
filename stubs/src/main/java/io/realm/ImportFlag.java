// Stand-in for Realm's ImportFlag: the flags of copyToRealmOrUpdate; callers pass none.
package io.realm;

public enum ImportFlag implements n {
}

// Stand-in for Realm's obfuscated import-flag type `n` (the flags of copyToRealmOrUpdate).
package io.realm;

public interface n {
}

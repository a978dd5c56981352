// Stand-in for Realm's RealmConfiguration: the store is one per process, so a configuration
// carries no settings.
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        // No schema is kept, so no migration is ever needed.
        public Builder deleteRealmIfMigrationNeeded() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }
    }
}

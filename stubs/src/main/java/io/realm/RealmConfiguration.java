// Stand-in for Realm's RealmConfiguration: the store is one per process, so a configuration
// carries no settings.
package io.realm;

public class RealmConfiguration {

    public static class Builder {
        // deleteRealmIfMigrationNeeded: no schema is kept, so no migration is ever needed.
        public Builder b() {
            return this;
        }

        public RealmConfiguration build() {
            return new RealmConfiguration();
        }

        public RealmConfiguration a() {
            return build();
        }
    }
}

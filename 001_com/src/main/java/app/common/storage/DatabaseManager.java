/*
 * Keeps one Realm in a static field, opened on the first call and returned to every later caller.
 */
package app.common.storage;

import io.realm.Realm;
import io.realm.RealmConfiguration;

/**
 * The app's one Realm (playlists, favourites, the cached catalogue), opened on first use.
 */
public class DatabaseManager {
    private static Realm realm;

    public static synchronized Realm getInstance() {
        if (realm == null) {
            // Uses the default configuration, and the lock makes concurrent first calls open it
            // only once.
            realm = Realm.getInstance(new RealmConfiguration.Builder().build());
        }
        return realm;
    }

    public static Realm getDatabase() {
        return getInstance();
    }
}

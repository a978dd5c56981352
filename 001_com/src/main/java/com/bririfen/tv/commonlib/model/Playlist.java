/*
 * Stores a playlist in Realm by its name only.
 */
package com.bririfen.tv.commonlib.model;

import io.realm.RealmObject;

/**
 * A user's named playlist, stored in Realm.
 */
public class Playlist extends RealmObject {
    public String name;

    public Playlist(String name) {
        this.name = name;
    }
}

/*
 * Stores one saved link of a playlist in Realm.
 */
package com.bririfen.tv.commonlib.model;

import io.realm.RealmObject;

/**
 * A link saved under a playlist: id is link + "_" + source_url, data the Link as JSON.
 */
public class PlaylistLink extends RealmObject {
    public String id;
    public String data;
    /**
     * Links point to their playlist by name, so renaming a playlist leaves its links under the old
     * name.
     */
    public String playlistName;

    public PlaylistLink(String id, String data, String playlistName) {
        this.id = id;
        this.data = data;
        this.playlistName = playlistName;
    }
}

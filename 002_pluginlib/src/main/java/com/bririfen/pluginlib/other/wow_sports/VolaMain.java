/*
 * Maps a null token to "" so the wotoken header value is never null.
 */
package com.bririfen.pluginlib.other.wow_sports;

public class VolaMain {
    /** The "wotoken" header value: the given token, or "" when there is none. */
    public static String getTokenEmpty(String token) {
        return token == null ? "" : token;
    }
}

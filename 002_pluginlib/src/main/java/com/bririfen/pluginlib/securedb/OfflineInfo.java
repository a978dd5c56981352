/*
 * Opens the app-private SharedPreferences file once per instance and reads text from it. The
 * public file name lets other code and tests write to the same file.
 */
package com.bririfen.pluginlib.securedb;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Values the app keeps on the device, in its one SharedPreferences file.
 */
public class OfflineInfo {
    /** The file name; ConfigLoader2.saveConfig writes the config here under KeyMap.LATEST_CONFIG. */
    public static final String PREFS = "aostv_prefs";

    private final SharedPreferences prefs;

    public OfflineInfo(Context context) {
        prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /** The stored text, or "" when nothing is stored under key. */
    public String getStringValue(String key) {
        return prefs.getString(key, "");
    }
}

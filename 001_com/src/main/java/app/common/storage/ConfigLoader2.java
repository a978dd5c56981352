/*
 * Stores the fetched config JSON and the token taken from it in the shared preferences file, and
 * reads the config back by parsing the stored JSON with Gson on every call.
 */
package app.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.bririfen.pluginlib.model.Config;
import com.bririfen.pluginlib.model.KeyMap;
import com.bririfen.pluginlib.securedb.OfflineInfo;
import com.google.gson.Gson;

/**
 * Keeps the latest config and other values in the app's one SharedPreferences file, where
 * OfflineInfo reads them.
 */
public class ConfigLoader2 {
    private final SharedPreferences prefs;

    public ConfigLoader2(Context context) {
        prefs = context.getSharedPreferences(OfflineInfo.PREFS, Context.MODE_PRIVATE);
    }

    /** Stores the config, and its gt as the token that requests to gitlab addresses carry. */
    public void saveConfig(String configJson) {
        putString(KeyMap.LATEST_CONFIG, configJson);
        // The JSON is parsed a second time only to read gt, and malformed JSON makes Gson throw
        // here after the raw string is already stored.
        putString(KeyMap.GITLAB_TOKEN, new Gson().fromJson(configJson, Config.class).gt);
    }

    /** The last saved config, or null when none is saved yet. */
    public Config loadConfig() {
        // Gson gives null for a null string, which is where the null case comes from; nothing is
        // cached, so every call parses again.
        return new Gson().fromJson(prefs.getString(KeyMap.LATEST_CONFIG, null), Config.class);
    }

    public void putString(String key, String value) {
        // apply writes in the background, so an immediate read sees the new value from memory.
        prefs.edit().putString(key, value).apply();
    }
}

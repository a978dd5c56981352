/*
 * Supplies the t value that every loader passes to SourceFetcher.
 */
package com.bririfen.securendk.Constant;

import com.bririfen.pluginlib.model.KeyMap;

/**
 * Values the app sends with its requests.
 */
public class PackageInfo {
    /**
     * The "t" header of requests to /aostv/ paths: the app's version code.
     */
    public String t() {
        // Read at each call, so it always follows KeyMap.AppVersion.
        return String.valueOf(KeyMap.AppVersion);
    }
}

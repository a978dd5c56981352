/*
 * Fixed list of class names handed to the environment check.
 */
package com.bririfen.loader.bridge;

public class PackageCheckers {
    /**
     * Classes of the hooking frameworks that would let another app read the streams.
     */
    public static String[] getPackageClassList() {
        return new String[]{"de.robv.android.xposed.XposedBridge", "com.saurik.substrate.MS"};
    }
}

package com.selravik.aostv.model;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class PermissionInfo {
    /**
     * Counts the permissions this app requests. Returns 0 if the lookup of its own package fails.
     */
    public static int permissionSize(Context context) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            return packageInfo.requestedPermissions.length;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}

package com.bririfen.pluginlib.service;

import android.app.NotificationManager;
import android.content.Context;

public class NetworkService {
    /** Whether this app may show notifications. */
    public static boolean isNotificationsEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}

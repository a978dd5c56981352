/*
 * Asks the system NotificationManager whether the user currently lets this app post notifications.
 */
package com.bririfen.pluginlib.service;

import android.app.NotificationManager;
import android.content.Context;

public class NetworkService {
    public static boolean isNotificationsEnabled(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        return manager.areNotificationsEnabled();
    }
}

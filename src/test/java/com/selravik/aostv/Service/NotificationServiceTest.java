/*
 * Runs NotificationService from creation through three incoming messages. Creation must subscribe
 * to one topic. Each message with a title and body replaces the shown notification, and a message
 * without them leaves it alone. A message also refreshes the stored config, which is polled for at
 * the end.
 */
package com.selravik.aostv.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.bririfen.pluginlib.model.KeyMap;
import com.bririfen.pluginlib.securedb.OfflineInfo;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.firebase.messaging.RemoteMessage;
import com.selravik.aostv.TestHost;
import com.selravik.aostv.tv.activity.SpalshActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class NotificationServiceTest extends TestHost {

    @Test
    public void subscribesToTopicAndEachMessageReplacesTheNotificationThatOpensSplash() {
        // The topics list belongs to the shared FirebaseMessaging instance, so it is cleared first
        // and the check sees only this service's subscription.
        FirebaseMessaging.getInstance().topics.clear();
        // create() runs onCreate, which is where the subscription has to happen.
        NotificationService service = Robolectric.buildService(NotificationService.class).create().get();
        assertEquals(Collections.singletonList("aos_tv"), FirebaseMessaging.getInstance().topics);

        service.onMessageReceived(new RemoteMessage("Old", "old body"));
        // Two notifying messages in a row; only the second may remain.
        service.onMessageReceived(new RemoteMessage("Match tonight", "Kick-off at 8"));
        // a data-only message shows nothing and leaves the last notification
        service.onMessageReceived(new RemoteMessage());
        NotificationManager manager = service.getSystemService(NotificationManager.class);
        // One notification after three messages shows that the second replaced the first and the
        // empty one posted nothing.
        assertEquals(1, shadowOf(manager).size());
        Notification shown = shadowOf(manager).getNotification(0);
        assertEquals("Match tonight", shown.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Kick-off at 8", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // Auto-cancel means a tap dismisses the notification.
        assertTrue((shown.flags & Notification.FLAG_AUTO_CANCEL) != 0);
        // The content PendingIntent is unwrapped through its shadow to read the intent it would
        // launch.
        Intent open = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(SpalshActivity.class.getName(), open.getComponent().getClassName());
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
        // the message also refreshes the stored config
        waitFor(() -> new OfflineInfo(service).getStringValue(KeyMap.LATEST_CONFIG).contains("\"tcurl\""));
    }
}

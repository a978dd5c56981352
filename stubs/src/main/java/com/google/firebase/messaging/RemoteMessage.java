// Stand-in for Firebase Messaging's RemoteMessage: a message with a data map (j()) and a
// notification (k()) whose b() is the title and a() the body. Built by the sender:
// new RemoteMessage(title, body), or new RemoteMessage() for a data-only message (k() is null).
package com.google.firebase.messaging;

import java.util.HashMap;
import java.util.Map;

public class RemoteMessage {
    private final Map<String, String> data = new HashMap<>();
    private final Notification notification;

    public RemoteMessage() {
        notification = null;
    }

    public RemoteMessage(String title, String body) {
        notification = new Notification(title, body);
    }

    public static class Notification {
        private final String title;
        private final String body;

        Notification(String title, String body) {
            this.title = title;
            this.body = body;
        }

        public String a() {
            return body;
        }

        public String b() {
            return title;
        }
    }

    // The message's data (key/value pairs); the sender may fill it.
    public Map<String, String> j() {
        return data;
    }

    public Notification k() {
        return notification;
    }
}

// Stand-in for Firebase Messaging's FirebaseMessaging: topic subscriptions are kept in `topics`
// (no server), and each one completes at once.
package com.google.firebase.messaging;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();

    public final List<String> topics = Collections.synchronizedList(new ArrayList<String>());

    public static FirebaseMessaging getInstance() {
        return INSTANCE;
    }

    /**
     * Any name is accepted, while Firebase throws IllegalArgumentException for an invalid topic
     * name.
     */
    public Task<Void> subscribeToTopic(String topic) {
        topics.add(topic);
        return new Task<>(true);
    }
}

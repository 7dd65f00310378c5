// Stand-in for Firebase In-App Messaging: no campaign is shown; the events triggered are kept in memory.
package com.google.firebase.inappmessaging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseInAppMessaging {

    private static final FirebaseInAppMessaging INSTANCE = new FirebaseInAppMessaging();

    private final List<String> events = new ArrayList<>();

    private FirebaseInAppMessaging() {
    }

    public static FirebaseInAppMessaging getInstance() {
        return INSTANCE;
    }

    public void triggerEvent(String eventName) {
        synchronized (events) {
            // Only recorded; Firebase would show any campaign that this event triggers.
            events.add(eventName);
        }
    }

    /** The events triggered so far, oldest first (read by the host and the tests). */
    public List<String> getTriggeredEvents() {
        synchronized (events) {
            return Collections.unmodifiableList(new ArrayList<>(events));
        }
    }
}

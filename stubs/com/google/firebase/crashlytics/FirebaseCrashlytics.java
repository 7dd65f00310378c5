// Stand-in for Firebase Crashlytics: nothing is sent; the messages logged are kept in memory.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> messages = new ArrayList<>();

    private FirebaseCrashlytics() {
    }

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        synchronized (messages) {
            // Kept without a size limit and never reported; Crashlytics attaches logged messages
            // to the next crash report.
            messages.add(message);
        }
    }

    /** The messages logged so far, oldest first (read by the host and the tests). */
    public List<String> getLoggedMessages() {
        synchronized (messages) {
            return Collections.unmodifiableList(new ArrayList<>(messages));
        }
    }
}

// Stand-in for Firebase Analytics: nothing is sent; the screens reported are kept in memory.
package com.google.firebase.analytics;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class FirebaseAnalytics {

    private static final FirebaseAnalytics INSTANCE = new FirebaseAnalytics();

    private final List<String> screens = new ArrayList<>();

    private FirebaseAnalytics() {
    }

    public static FirebaseAnalytics getInstance(Context context) {
        return INSTANCE;
    }

    public void setCurrentScreen(Activity activity, String screenName, String screenClassOverride) {
        synchronized (screens) {
            // Recorded from any thread and sent nowhere; Firebase ignores calls made off the main
            // thread.
            screens.add(screenName + "/" + screenClassOverride);
        }
    }

    /** The screens reported so far, as "name/class", oldest first (read by the host and the tests). */
    public List<String> getLoggedScreens() {
        synchronized (screens) {
            return Collections.unmodifiableList(new ArrayList<>(screens));
        }
    }
}

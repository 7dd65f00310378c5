package com.galtaro.shopandshipmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import com.google.gson.JsonParser;

import java.util.Collections;

import app.di.DaggerAppComponent;
import start.Run;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** App as Robolectric creates it from the manifest. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    @BeforeClass
    public static void standIns() throws Exception {
        Run.standIns();
    }

    @Test
    public void onCreateBuildsTheComponentInstallsTheCrashHandlerAndListensOnPubNub() throws Exception {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertTrue(App.getAppComponent() instanceof DaggerAppComponent);
        assertSame(App.getAppComponent().getSessionHolder(), App.getAppComponent().sessionHolder());
        assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashlyticsHandler);

        App.getAppComponent().getPubNub().subscribe().channels(Collections.singletonList("+15550100")).execute();
        NotificationManager notifications = (NotificationManager)
                RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Run.until(() -> Run.pubNub.subscribedChannels().contains("+15550100"), 10_000);
        // The title and message inside pn_gcm.data become the notification's title and text that
        // are asserted below.
        Run.pubNub.publish("+15550100", JsonParser.parseString("{\"pn_gcm\":{\"data\":{"
                + "\"payload\":{\"identifier\":\"4711\",\"type\":\"shipment\"},"
                + "\"title\":\"Parcel arrived\",\"message\":\"Your parcel reached the mailbox\"}}}"));
        Run.until(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 10_000);

        Notification notification = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Parcel arrived", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertEquals("Your parcel reached the mailbox", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
    }
}

/*
 * Covers both push paths into the same notification: messages published on the user's PubNub
 * channel, and Firebase data messages handed to GaltaroFirebaseMessagingService. logIn goes
 * through the repository and waits until the session's channel, PHONE, is subscribed.
 * assertOpensParcel fires a notification's tap and checks that MainActivity starts with
 * PackageActivity on top, carrying the parcel id from the payload. The logout test goes through
 * the account screen's sign-out dialog and checks that the subscription, the push registration,
 * the notifications and the stored nicknames are all removed.
 */
package com.galtaro.shopandshipmobile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.main.packagedetails.PackageActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonParser;


import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import start.Run;
import start.WithStandIns;

/** Parcel messages from PubNub and Firebase become notifications that open the parcel; the session's channel follows login and logout. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationsTest extends WithStandIns {
    /**
     * This has to equal the channel that login subscribes to, or logIn times out waiting for it.
     */
    private static final String PHONE = "+971501234567";
    /**
     * The identifier in payload is the parcel id that assertOpensParcel expects in the
     * arg_package_id extra; title and message become the notification's title and text.
     */
    private static final String PARCEL = "{\"pn_gcm\":{\"data\":{\"payload\":{\"identifier\":\"880010001\",\"type\":\"shipment\"},"
            + "\"title\":\"Parcel arrived\",\"message\":\"DXB2040001 reached the mailbox\"}}}";


    private static NotificationManager notifications() {
        return (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
    }

    private static void logIn() throws Exception {
        App.getAppComponent().getRepository().login("sam.tester@example.com", "Parcel#2024").blockingGet();
        // Waiting for the subscription keeps later publishes from going out before the channel is
        // being listened on.
        Run.until(() -> Run.pubNub.subscribedChannels().contains(PHONE), 10_000);
    }

    /** The notification's tap starts the parent stack ending in the parcel's details. */
    private static void assertOpensParcel(Notification notification) throws Exception {
        notification.contentIntent.send();
        // Intents come back newest first, so the details screen, started on top of its parent, is
        // read before MainActivity.
        Intent details = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent parent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), parent.getComponent().getClassName());
        assertEquals(PackageActivity.class.getName(), details.getComponent().getClassName());
        assertEquals(880010001L, details.getLongExtra("arg_package_id", 0));
    }

    @Test
    public void parcelMessageOnTheUsersChannelShowsANotificationThatOpensTheParcel() throws Exception {
        logIn();
        Run.pubNub.publish(PHONE, JsonParser.parseString(PARCEL));
        Run.until(() -> !shadowOf(notifications()).getAllNotifications().isEmpty(), 10_000);
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("Parcel arrived", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
        assertOpensParcel(notification);
    }

    @Test
    public void firebaseDataMessageShowsTheSameNotification() throws Exception {
        // The extras carry the same three fields as pn_gcm.data, with payload as a JSON string.
        Intent push = new Intent(RuntimeEnvironment.getApplication(), GaltaroFirebaseMessagingService.class)
                .putExtra("payload", "{\"identifier\":\"880010001\",\"type\":\"shipment\"}")
                .putExtra("title", "Parcel arrived")
                .putExtra("message", "DXB2040001 reached the mailbox");
        Robolectric.buildService(GaltaroFirebaseMessagingService.class, push).create().startCommand(0, 1);
        // There is no wait here, so the notification has to be posted by the time startCommand
        // returns.
        Notification notification = shadowOf(notifications()).getAllNotifications().get(0);
        assertEquals("DXB2040001 reached the mailbox", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertOpensParcel(notification);
    }

    @Test
    public void loginSubscribesAndAddsPushesLogoutUndoesThemAndCancelsNotifications() throws Exception {
        logIn();
        // A one-element array lets the success listener hand the token out, because a lambda
        // cannot assign a local variable.
        String[] tokens = new String[1];
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(t -> tokens[0] = t);
        String token = tokens[0];
        // The push registration for this token under gcm shows that login also added PHONE for
        // pushes, not only for the live subscription.
        Run.until(() -> Run.pubNub.pushChannels(token, "gcm").contains(PHONE), 10_000);
        Run.pubNub.publish(PHONE, JsonParser.parseString(PARCEL));
        Run.until(() -> !shadowOf(notifications()).getAllNotifications().isEmpty(), 10_000);

        // The nickname is saved on a separate thread that is joined, so it exists before logout
        // and its removal can be checked at the end.
        Thread save = new Thread(() -> App.getAppComponent().getDatabaseManager().saveNickname("DXB2040001", "Books"));
        save.start();
        save.join();
        FragmentActivity account = (FragmentActivity) Run.launch(MyAccountActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        account.findViewById(R.id.buttonLogOut).performClick();
        Run.until(() -> account.getSupportFragmentManager().findFragmentByTag("sign_out_dialog") != null, 5_000);
        // The dialog lives in its own window, so its button is found through that window's decor
        // view rather than through the activity's views.
        View dialog = ((DialogFragment) account.getSupportFragmentManager().findFragmentByTag("sign_out_dialog")).getDialog().getWindow().getDecorView();
        dialog.findViewById(R.id.buttonPositive).performClick();

        // Both conditions are awaited together because cancelling notifications and unsubscribing
        // may finish at different times.
        Run.until(() -> shadowOf(notifications()).getAllNotifications().isEmpty()
                && !Run.pubNub.subscribedChannels().contains(PHONE), 10_000);
        assertTrue(Run.pubNub.pushChannels(token, "gcm").isEmpty());
        assertTrue(App.getAppComponent().getDatabaseManager().getNicknames().blockingFirst().isEmpty());
    }

    @Test
    public void aMessageThatIsNotAParcelMessageIsLoggedAndShowsNothing() throws Exception {
        logIn();
        Run.pubNub.publish(PHONE, JsonParser.parseString("{\"text\":\"hello\"}"));
        // The message has no pn_gcm part, so the listener only logs it under PubNub-Message and
        // posts nothing.
        Run.until(() -> ShadowLog.getLogsForTag("PubNub-Message").stream().anyMatch(l -> l.msg.startsWith("Incorrect message")), 10_000);
        assertTrue(shadowOf(notifications()).getAllNotifications().isEmpty());
    }
}

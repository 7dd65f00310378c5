package start;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import app.di.AppModule;
import backend.BackendStandIn;
import com.galtaro.shopandshipmobile.data.repository.RepositoryModule;
import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity;
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoItem;
import pubnub.PubNubStandIn;

import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * The host's part of a run: the stand-in servers with the settings that point the app at them
 * (before the application is created), the device's ANDROID_ID, and activities started as the
 * system starts them.
 */
public final class Run {
    /**
     * Replaced for every test class by standIns, which stops the previous one first.
     */
    public static BackendStandIn backend;
    /**
     * Started on the first call only and kept for the rest of the JVM.
     */
    public static PubNubStandIn pubNub;

    private Run() {
    }

    /**
     * Starts a backend stand-in from its seed for each test class, and the PubNub stand-in once, and
     * points the settings at them; call from @BeforeClass.
     */
    public static synchronized void standIns() throws Exception {
        if (backend != null) {
            backend.stop();
        }
        backend = BackendStandIn.start();
        if (pubNub == null) {
            pubNub = PubNubStandIn.start();
        }
        System.setProperty(RepositoryModule.SERVICE_URL_SETTING, backend.baseUrl());
        System.setProperty(RepositoryModule.WHAT3WORDS_URL_SETTING, backend.what3wordsBaseUrl());
        System.setProperty(AppModule.PUBNUB_ORIGIN_SETTING, pubNub.origin());
        System.setProperty(AppModule.PUBNUB_SUBSCRIBE_KEY_SETTING, "sub-key");
        System.setProperty(AppModule.PUBNUB_PUBLISH_KEY_SETTING, "pub-key");
    }

    /** A device has an ANDROID_ID; Robolectric's settings start without one. */
    public static void device() {
        // Robolectric gives each test a fresh application, so WithStandIns calls this before every
        // test.
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(),
                Settings.Secure.ANDROID_ID, "robolectric-device");
    }

    /** The device is at this place: location permission granted, GPS on, its last known fix here. */
    public static Location located(double latitude, double longitude) {
        // Permission, provider state and last known fix are all set, so code that checks any of
        // them before asking for a location finds this one.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf(locations()).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(latitude);
        here.setLongitude(longitude);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations()).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        return here;
    }

    /** The GPS reports this fix to the listeners registered now. */
    public static void fix(Location location) {
        // Only listeners registered at this moment receive this fix.
        shadowOf(locations()).simulateLocation(location);
    }

    private static LocationManager locations() {
        return (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
    }

    /** Runs the main looper until the condition holds, or fails after the timeout. */
    public static void until(BooleanSupplier condition, long timeoutMillis) throws InterruptedException {
        // The looper is idled before every check, so a condition that pending tasks make true
        // returns at once. Callers pass an always-true condition with timeout 0 to idle the main
        // looper exactly once. A false condition throws once the clock passes the deadline.
        long deadline = System.currentTimeMillis() + timeoutMillis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("Timed out waiting");
            }
            Thread.sleep(20);
        }
    }

    /** Creates, starts and resumes the activity that the intent names, as the system does. */
    @SuppressWarnings("unchecked")
    public static Activity launch(Intent intent) throws ClassNotFoundException {
        // The class comes from the intent's component, so the intent must be explicit; an implicit
        // one has a null component and throws here.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, so the returned activity is
        // resumed and its window attached.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The intent of the next activity that the app starts, once it has started one. */
    public static Intent started() throws InterruptedException {
        Intent[] next = new Intent[1];
        // Fails after 10 seconds with no started activity. The intent is removed from
        // Robolectric's queue as it is read.
        until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10_000);
        return next[0];
    }

    /** Taps an info button as a person can; returns the page of the article viewer that it opens. */
    public static String infoPage(android.view.View button) throws InterruptedException {
        // The loop body is empty because each call in the condition removes one intent queued
        // before the tap, so started() below returns the intent the tap itself caused.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens started before the tap
        }
        Views.tap(button);
        Intent next = started();
        assertEquals(BraleZaActivity.class.getName(), next.getComponent().getClassName());
        // The viewer gets its item under the extra "arg_article", and the item's subtitle is what
        // this returns.
        return ((ZendaVoItem) next.getParcelableExtra("arg_article")).getSubtitle();
    }

    /** The next activity that the app started, launched; null when none was started. */
    public static Activity followStarted() throws ClassNotFoundException {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component, such as an implicit view intent, gives null just like no
        // intent, and it is still taken off the queue.
        return next == null || next.getComponent() == null ? null : launch(next);
    }
}

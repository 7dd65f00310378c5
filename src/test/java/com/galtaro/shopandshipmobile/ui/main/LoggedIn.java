/*
 * Shared helpers that put the seed user on the main screen and act on it. mainScreen logs in
 * through the repository first, launches the splash screen, follows each started activity until a
 * MainActivity appears, and waits for its parcel list to have rows. row finds a list row by its
 * number text. payInPortal posts the portal's payment form over HTTP and hands the answer page's
 * argument to the WebView's JavaScript bridge, as a browser would.
 */
package com.galtaro.shopandshipmobile.ui.main;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.splash.SplashActivity;
import com.google.gson.JsonParser;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import net.galtaro.sas.R;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.robolectric.RuntimeEnvironment;

import start.Run;

/** The seed user with parcels, logged in through the app's repository, then the app started from its launcher. */
public final class LoggedIn {
    public static final String EMAIL = "sam.tester@example.com";

    private LoggedIn() {
    }

    /** Logs in and starts the app; returns the main screen once its list has loaded. */
    public static MainActivity mainScreen() throws Exception {
        // blockingGet waits for the login to finish, so the session exists before the splash
        // screen starts.
        App.getAppComponent().getRepository().login(EMAIL, "Parcel#2024").blockingGet();
        Activity screen = Run.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        // A ten-second wall-clock limit. Passing it fails with the activity reached so far.
        long deadline = System.currentTimeMillis() + 10_000;
        while (!(screen instanceof MainActivity)) {
            if (System.currentTimeMillis() > deadline) throw new AssertionError("Main screen not reached; at " + screen);
            Run.until(() -> true, 0);
            // A null result is treated as nothing started yet, so the loop sleeps 20 ms and looks
            // again. Otherwise it moves on to the newly started screen.
            Activity next = Run.followStarted();
            if (next != null) screen = next;
            else Thread.sleep(20);
        }
        MainActivity main = (MainActivity) screen;
        RecyclerView list = main.findViewById(R.id.rvPackages);
        // Waits for at least one laid-out parcel row, so callers can read rows straight away.
        Run.until(() -> list.getChildCount() > 0, 10_000);
        // the one-time push prompt and other screens started on the way are not followed
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
        }
        return main;
    }

    /** The row of the list that shows the shipment number (or nickname). */
    public static View row(RecyclerView list, String title) {
        // Searches only laid-out children, so a row that is scrolled out of view is not found. The
        // match is exact on the number field's text, which shows the nickname once one is set.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (title.equals(((TextView) row.findViewById(R.id.tvPackageAwb)).getText().toString())) return row;
        }
        // Returns null when no visible row matches. Callers either poll on this or click the
        // result directly.
        return null;
    }

    /**
     * Does what the portal page does in a browser: posts its form with a card, then calls the "Android"
     * bridge with the argument that the answer page's script passes.
     */
    public static void payInPortal(WebView webView) throws Exception {
        // The last URL the WebView loaded is the checkout page, and its ref query value is carried
        // over to the pay URL.
        String url = shadowOf(webView).getLastLoadedUrl();
        String ref = android.net.Uri.parse(url).getQueryParameter("ref");
        // Replaces everything from the first "checkout" onward, for example
        // base/paymentportal/checkout?ref=7 becomes base/paymentportal/pay?ref=7. A URL without
        // "checkout" would make substring throw.
        String payUrl = url.substring(0, url.indexOf("checkout")) + "pay?ref=" + ref;
        FormBody form = new FormBody.Builder().add("holderName", "Sam Tester").add("cardNumber", "4111111111111111")
                .add("expiryDate", "12/30").add("secureCode", "123").build();
        String page;
        // try-with-resources closes the response once its body has been read.
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(payUrl).post(form).build()).execute()) {
            page = response.body().string();
        }
        // Captures the argument text of the first Android.goToConfirmation(...) call. Because the
        // group is greedy and `.` does not cross line breaks, the capture runs to the last ");" on
        // that line.
        Matcher call = Pattern.compile("Android\\.goToConfirmation\\((.*)\\);").matcher(page);
        if (!call.find()) throw new AssertionError("No bridge call in " + page);
        // The argument is a JSON-compatible string literal, and parsing it then taking it as a
        // string strips the quotes and escapes, e.g. "{\"ok\":true}" becomes {"ok":true}.
        String json = JsonParser.parseString(call.group(1)).getAsString();
        // Takes the object registered under the name Android and calls its
        // goToConfirmation(String) by reflection, since its class is not known here. An exception
        // thrown inside it arrives wrapped in InvocationTargetException.
        Object bridge = shadowOf(webView).getJavascriptInterface("Android");
        bridge.getClass().getMethod("goToConfirmation", String.class).invoke(bridge, json);
    }
}

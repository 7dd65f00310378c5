/*
 * Reaches the payment portal the way a user does and checks what it loads and where paying in it
 * leads. The static portal helper goes from the main screen to the unpaid parcels, taps Pay and
 * returns the portal activity; the confirmation test reuses this helper. Each hop waits with
 * peekNextStartedActivity and then opens the started screen with Run.followStarted.
 */
package com.galtaro.shopandshipmobile.ui.payment.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;

/** The payment portal, reached from the unpaid parcels' Pay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPortalActivityTest extends WithStandIns {

    /** Main screen → unpaid parcels → Pay → the portal screen. */
    public static PaymentPortalActivity portal() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        main.findViewById(R.id.tvUnpaidPackages).performClick();
        // Waiting with peek leaves the intent queued, so followStarted can still find it.
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5_000);
        android.app.Activity unpaid = Run.followStarted();
        // Pay is clicked only after it turns enabled, which the test allows up to 10_000 to
        // happen.
        Run.until(() -> unpaid.findViewById(R.id.buttonPay).isEnabled(), 10_000);
        unpaid.findViewById(R.id.buttonPay).performClick();
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000);
        return (PaymentPortalActivity) Run.followStarted();
    }

    @Test
    public void loadsTheUrlAndThePagesBridgeCallOpensTheConfirmation() throws Exception {
        PaymentPortalActivity portal = portal();
        WebView webView = portal.findViewById(R.id.webview);
        String loaded = shadowOf(webView).getLastLoadedUrl();
        // The WebView must have loaded exactly the unshortened payment URL from the
        // arg_generated_url extra.
        assertEquals(((com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse)
                portal.getIntent().getParcelableExtra("arg_generated_url")).getUnshortenedPaymentUrl(), loaded);

        // The confirmation intent is taken right after payInPortal with no wait, so it must
        // already be queued when that call returns.
        LoggedIn.payInPortal(webView);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentFlowConfirmationActivity.class.getName(), next.getComponent().getClassName());
        // Every parcel of the user must end with its first charge settled.
        for (JsonObject p : Run.backend.state().parcels(Run.backend.state().userId(LoggedIn.EMAIL))) {
            assertEquals(true, p.getAsJsonArray("charges").get(0).getAsJsonObject().get("settled").getAsBoolean());
        }
    }
}

package com.galtaro.shopandshipmobile.ui.payment.portal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import backend.BackendStandIn;
import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;

/** The payment portal, reached from the unpaid parcels' Pay. */
@RunWith(RobolectricTestRunner.class)
public class PaymentPortalActivityTest {

    static BackendStandIn backend;

    @BeforeClass
    public static void standIns() throws Exception {
        backend = LoggedIn.ownBackend();
    }

    @Before
    public void device() {
        Run.device();
    }

    /** Main screen → unpaid parcels → Pay → the portal screen. */
    public static PaymentPortalActivity portal() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        main.findViewById(R.id.tvUnpaidPackages).performClick();
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5_000);
        android.app.Activity unpaid = Run.followStarted();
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
        assertEquals(((com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse)
                portal.getIntent().getParcelableExtra("arg_generated_url")).getUnshortenedPaymentUrl(), loaded);

        LoggedIn.payInPortal(webView);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentFlowConfirmationActivity.class.getName(), next.getComponent().getClassName());
        for (JsonObject p : backend.state().parcels(backend.state().userId(LoggedIn.EMAIL))) {
            assertEquals(true, p.getAsJsonArray("charges").get(0).getAsJsonObject().get("settled").getAsBoolean());
        }
    }
}

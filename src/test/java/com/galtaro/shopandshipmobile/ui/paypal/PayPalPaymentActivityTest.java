/*
 * Checks the PayPal approval screen, loaded with an approval URL that the repository prepares for
 * a plan payment. The test fetches the page's redirect itself over OkHttp. It then hands that
 * redirect to the WebView's client, as the WebView would when following it. Finally it checks that
 * the activity finishes with RESULT_OK and carries the token and PayerID query values of that
 * redirect.
 */
package com.galtaro.shopandshipmobile.ui.paypal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.webkit.WebView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.SubscriptionPaymentByPayPalPrepare;
import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;

import net.galtaro.sas.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Run;
import start.WithStandIns;

/** PayPal approval, started with the approval URL that the stand-in gives, as the plan payment starts it. */
@RunWith(RobolectricTestRunner.class)
public class PayPalPaymentActivityTest extends WithStandIns {

    @Test
    public void loadsTheApprovalPageAndItsRedirectReturnsTokenAndPayerId() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        String url = App.getAppComponent().getRepository()
                .preparePayPalPaymentForSubscription(new SubscriptionPaymentByPayPalPrepare(2, null, false)).blockingGet();
        PayPalPaymentActivity payPal = (PayPalPaymentActivity) Run.launch(PayPalPaymentActivity.Companion.createIntent(main, url));
        WebView webView = payPal.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        // the WebView follows the page's redirect: the client is asked about the new URL
        String redirect;
        // With followRedirects off, a redirecting response comes back as is, with its Location
        // header intact; try-with-resources closes the response.
        try (Response page = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(url).build()).execute()) {
            redirect = page.header("Location");
        }
        // A true return means the client handled the URL itself instead of letting the WebView
        // load it.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect));
        assertTrue(payPal.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(payPal).getResultCode());
        // The expected values are parsed from the same redirect URL, so the test does not depend
        // on the exact token issued.
        Uri returned = Uri.parse(redirect);
        assertEquals(returned.getQueryParameter("token"), shadowOf(payPal).getResultIntent().getStringExtra(PayPalPaymentActivity.RESULT_TOKEN));
        assertEquals(returned.getQueryParameter("PayerID"), shadowOf(payPal).getResultIntent().getStringExtra(PayPalPaymentActivity.RESULT_PAYER_ID));
    }
}

/*
 * Pays for plan 2 from the payment options screen, once with the stored PayPal account and once
 * with the saved card and a promo code. optionsForPlan2 logs in, fetches the AE plans from the
 * repository, and launches the options screen for plan 2 the way the plan screen does. The PayPal
 * test plays the web step by hand: it fetches the page the WebView loaded without following
 * redirects, passes the Location target to the WebView client, and returns the PayPal screen's
 * result to the pay screen. It then checks the transaction and the single active subscription
 * stored by the test backend.
 */
package com.galtaro.shopandshipmobile.ui.membership.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse;
import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.payment.PaymentFlowPaymentOptionActivity;
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity;
import com.galtaro.shopandshipmobile.ui.paypal.PayPalPaymentActivity;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;

/** Paying for a plan with the stored PayPal account, from the payment options screen. */
@RunWith(RobolectricTestRunner.class)
public class FlexPlanPayActivityTest extends WithStandIns {

    /** Logged in, the payment options for plan 2 opened as the plan screen opens them. */
    private static Activity optionsForPlan2() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        // plan stays null if no plan has id 2, and the last match wins if there are several.
        MembershipPlanResponse plan = null;
        for (MembershipPlanResponse p : App.getAppComponent().getRepository().getMembershipPlans("AE").blockingGet()) {
            if (p.getPlanId() == 2) plan = p;
        }
        return Run.launch(PaymentFlowPaymentOptionActivity.Navigator.createIntent(main, plan, 1));
    }

    @Test
    public void payByPayPalApprovesThenTheStandInHoldsThePaidPlan() throws Exception {
        Activity options = optionsForPlan2();
        // The stored cards text fills in once the options have loaded, which is the signal to tap
        // PayPal.
        Run.until(() -> ((TextView) options.findViewById(R.id.tvCardsNumber)).getText().length() > 0, 10_000);
        options.findViewById(R.id.llPayPal).performClick();
        FlexPlanPayActivity pay = (FlexPlanPayActivity) Run.followStarted();
        Button button = pay.findViewById(R.id.buttonPay);
        android.widget.TextView price = pay.findViewById(R.id.annuallMembershipValueTV);
        // Waits for both the plan price and an enabled pay button before continuing.
        Run.until(() -> "119.00 USD".equals(price.getText().toString()) && button.isEnabled(), 10_000);
        // Back on the screen before any discount, the total still shows the price.
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(pay);
        // The pause comes before the resume, as on a real return to the screen, and the total is
        // read straight after.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(pay);
        assertEquals("119.00 USD", ((TextView) pay.findViewById(R.id.totalAmmountValueTV)).getText().toString());

        button.performClick();
        // Polled with peek so the Intent stays queued. A copy is kept because receiveResult below
        // needs the Intent that started the PayPal screen.
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000);
        Intent payPalIntent = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        PayPalPaymentActivity payPal = (PayPalPaymentActivity) Run.followStarted();
        WebView webView = payPal.findViewById(R.id.webView);
        String redirect;
        // Redirects are turned off so the Location header can be read rather than followed.
        try (Response page = new OkHttpClient.Builder().followRedirects(false).build()
                .newCall(new Request.Builder().url(shadowOf(webView).getLastLoadedUrl()).build()).execute()) {
            redirect = page.header("Location");
        }
        // Passing the redirect target to the WebView client lets the PayPal screen handle it as it
        // would inside a WebView. Its result code and Intent are read next.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, redirect);
        // The PayPal screen's result is delivered to the pay screen by hand, paired with the
        // Intent that started it, since the test environment does not return it on its own.
        shadowOf(pay).receiveResult(payPalIntent, shadowOf(payPal).getResultCode(), shadowOf(payPal).getResultIntent());

        // The pay screen then starts the confirmation screen.
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000);
        assertEquals(PaymentFlowConfirmationActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        String userId = Run.backend.state().userId(LoggedIn.EMAIL);
        // Index 0 is taken to be this payment, which holds only while it is the user's first
        // stored transaction.
        JsonObject payment = Run.backend.state().transactions(userId).get(0);
        // The full price of 119.0, compared to within 0.001, because no promo code was used.
        assertEquals(119.0, payment.get("amount").getAsDouble(), 0.001);
        assertEquals("PayPal", payment.get("paymentMethodName").getAsString());
        // Exactly one subscription may be active: plan 2, and its startDate must differ from the
        // literal tested below.
        int active = 0;
        for (JsonObject sub : Run.backend.state().subscriptions(userId)) {
            if (sub.get("active").getAsBoolean()) {
                active++;
                assertEquals(2, sub.get("planId").getAsLong());
                assertTrue(!"2024-12-31T00:00:00".equals(sub.get("startDate").getAsString()));
            }
        }
        assertEquals(1, active);
    }

    @Test
    public void aPromoCodeWithTheSavedCardShowsTheDiscountAndThePriceToPay() throws Exception {
        Activity options = optionsForPlan2();
        // Waits until the saved card's button exists before tapping it.
        Run.until(() -> options.findViewById(R.id.buttonUseThisCard) != null, 10_000);
        options.findViewById(R.id.buttonUseThisCard).performClick();
        FlexPlanPayActivity pay = (FlexPlanPayActivity) Run.followStarted();
        ((EditText) pay.findViewById(R.id.editTextPromo)).setText("WELCOME10");
        Button apply = pay.findViewById(R.id.buttonApplyPromo);
        // The apply button is waited on until it is enabled after the code is typed.
        Run.until(apply::isEnabled, 5_000);
        apply.performClick();
        TextView discount = pay.findViewById(R.id.annuallDiscountValueTV);
        // 10% of 119.00 is 11.90, shown as "- 11.90 USD". It is polled because the value arrives
        // after the tap.
        Run.until(() -> "- 11.90 USD".equals(discount.getText().toString()), 10_000);
        assertTrue(discount.isShown());
        // The pay button shows the reduced price, 119.00 - 11.90 = 107.10.
        assertEquals("Pay 107.10 USD", ((Button) pay.findViewById(R.id.buttonPay)).getText().toString());
        // The auto-renew info control opens its own asset page.
        assertEquals("asset://info_auto_renew.html", Run.infoPage(pay.findViewById(R.id.buttonAutoRenewInfo)));
    }
}

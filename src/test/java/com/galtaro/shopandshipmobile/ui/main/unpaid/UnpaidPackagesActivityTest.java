/*
 * Opens the unpaid parcels from the main screen's banner and checks that all of them start
 * selected, with their total on the pay button. It then taps pay and checks that the payment
 * portal screen is started. That screen must receive a checkout URL from the test backend carrying
 * that amount.
 */
package com.galtaro.shopandshipmobile.ui.main.unpaid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse;
import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

import start.Run;
import start.WithStandIns;

/** Unpaid parcels, opened from the main screen's banner. */
@RunWith(RobolectricTestRunner.class)
public class UnpaidPackagesActivityTest extends WithStandIns {

    @Test
    public void allSelectedTotalAndPayAsksForThePortalUrlOfTheSelectedParcels() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        main.findViewById(R.id.tvUnpaidPackages).performClick();
        // The banner's screen is started after the click, so the test polls with peek, which
        // leaves the Intent in the queue for followStarted.
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5_000);
        UnpaidPackagesActivity unpaid = (UnpaidPackagesActivity) Run.followStarted();
        Button pay = unpaid.findViewById(R.id.buttonPay);
        // The pay button is enabled only once the list and its total have loaded.
        Run.until(pay::isEnabled, 10_000);
        // 72.10 is the sum of the two unpaid parcels: 28.50 for DXB2040001, as the main screen
        // shows, plus 43.60 for the other one.
        assertEquals("Pay 72.10 USD", pay.getText().toString());
        assertTrue("Pay gets room", pay.getHeight() > 0);
        RecyclerView list = unpaid.findViewById(R.id.rvPackages);
        assertTrue("a row's number gets room", list.getChildAt(0).findViewById(R.id.tvPackageAwb).getWidth() > 0);

        pay.performClick();
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000);
        // Unlike peek, get removes the Intent from the queue.
        Intent portal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentPortalActivity.class.getName(), portal.getComponent().getClassName());
        // The portal screen receives the backend's answer as a Parcelable extra under
        // arg_generated_url.
        GenerateUrlResponse url = portal.getParcelableExtra("arg_generated_url");
        // The unshortened URL must start with the backend's base URL followed by
        // paymentportal/checkout?. The URL is also passed as the failure message, so a mismatch
        // prints it.
        assertTrue(url.getUnshortenedPaymentUrl(), url.getUnshortenedPaymentUrl().startsWith(Run.backend.baseUrl() + "paymentportal/checkout?"));
        // The amount is sent as a number without trailing zeros, so 72.10 appears as amount=72.1.
        assertTrue(url.getUnshortenedPaymentUrl(), url.getUnshortenedPaymentUrl().contains("amount=72.1&currency=USD"));
    }
}

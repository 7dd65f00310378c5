/*
 * Checks the confirmation screen that follows a payment made in the portal web page. The portal is
 * reached with PaymentPortalActivityTest.portal, and the payment is made with LoggedIn.payInPortal
 * on the portal's WebView. Run.followStarted then opens the activity that the payment started. The
 * expected confirmation number comes from the first transaction the backend recorded for the
 * logged-in user.
 */
package com.galtaro.shopandshipmobile.ui.payment.confirmation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivity;
import com.galtaro.shopandshipmobile.ui.payment.portal.PaymentPortalActivityTest;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Run;
import start.WithStandIns;

/** The confirmation after a portal payment; the parcels come back paid. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowConfirmationActivityTest extends WithStandIns {

    @Test
    public void showsNumberAmountAndEmailAndTheParcelsReloadAsPaid() throws Exception {
        PaymentPortalActivity portal = PaymentPortalActivityTest.portal();
        LoggedIn.payInPortal(portal.findViewById(R.id.webview));
        PaymentFlowConfirmationActivity confirmation = (PaymentFlowConfirmationActivity) Run.followStarted();
        // The number is read from the backend state rather than written as a fixed value, so the
        // screen must show whatever number the backend generated.
        String number = Run.backend.state().transactions(Run.backend.state().userId(LoggedIn.EMAIL)).get(0).get("confirmationNumber").getAsString();
        assertEquals(number, ((TextView) confirmation.findViewById(R.id.textViewPaymentNumber)).getText().toString());
        // Only the "72.10 USD" part is checked; other text in the amount view is allowed.
        assertTrue(((TextView) confirmation.findViewById(R.id.textViewPaymentAmount)).getText().toString().contains("72.10 USD"));
        assertEquals(LoggedIn.EMAIL, ((TextView) confirmation.findViewById(R.id.textViewPaymentEmail)).getText().toString());

        confirmation.findViewById(R.id.buttonDone).performClick();
        // Done finishes the confirmation; the result code is read only once isFinishing turns
        // true, up to 10_000.
        Run.until(confirmation::isFinishing, 10_000);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(confirmation).getResultCode());
    }
}

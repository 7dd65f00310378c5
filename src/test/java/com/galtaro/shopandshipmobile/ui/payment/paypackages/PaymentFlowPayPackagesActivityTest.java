/*
 * Pays the logged-in user's unpaid parcels by PayPal on the pay-packages screen. The stored PayPal
 * method comes from the arg_card extra of the intent that the options screen's PayPal row starts,
 * and the unpaid parcels come from the repository's active packages. Once the total shows 72.10,
 * Pay opens a dialog tagged pay_pal_pay, and its positive button sends the payment. The test
 * checks that the confirmation screen starts, that the backend recorded a PayPal transaction and
 * that the charges are settled.
 */
package com.galtaro.shopandshipmobile.ui.payment.paypackages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem;
import com.galtaro.shopandshipmobile.data.repository.model.PaymentMethodItem;
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse;
import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.payment.PaymentFlowPaymentOptionActivity;
import com.galtaro.shopandshipmobile.ui.payment.confirmation.PaymentFlowConfirmationActivity;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;

/**
 * Paying parcels in the app. No screen of the first commit opens it with parcels (arg_packages is never
 * written), so it is started from the screen itself, with the stored PayPal that the options screen hands on.
 */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowPayPackagesActivityTest extends WithStandIns {

    @Test
    public void chargesFromTheStandInThenTheStoredPayPalPaysTheParcels() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        MembershipPlanResponse plan = App.getAppComponent().getRepository().getMembershipPlans("AE").blockingGet()[1];
        Activity options = Run.launch(PaymentFlowPaymentOptionActivity.Navigator.createIntent(main, plan, 1));
        // PayPal is tapped only after the options screen has loaded, which the filled card count
        // shows.
        Run.until(() -> ((TextView) options.findViewById(R.id.tvCardsNumber)).getText().length() > 0, 10_000);
        options.findViewById(R.id.llPayPal).performClick();
        // The intent is read right after the click with no wait, which relies on the start being
        // queued during performClick.
        PaymentMethodItem payPal = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra("arg_card");
        List<PackageItem> unpaid = new ArrayList<>();
        // Keeps only parcels the repository reports as unpaid; these are the parcels handed to the
        // pay screen.
        for (PackageItem p : App.getAppComponent().getRepository().getActivePackages().blockingGet()) {
            if (p.isUnpaid()) unpaid.add(p);
        }

        PaymentFlowPayPackagesActivity pay = (PaymentFlowPayPackagesActivity) Run.launch(
                PaymentFlowPayPackagesActivity.Companion.createPayPalWithCardIntent(main, unpaid.toArray(new PackageItem[0]), payPal));
        TextView total = pay.findViewById(R.id.textViewTotalAmountAfterTax);
        // The total is filled after loading, so the test waits until it contains 72.10, the sum
        // expected for these parcels.
        Run.until(() -> total.getText().toString().contains("72.10"), 10_000);

        pay.findViewById(R.id.buttonPay).performClick();
        // The dialog is found by its tag, and it can be added before its view exists, hence the
        // separate wait on getView below.
        Run.until(() -> pay.getSupportFragmentManager().findFragmentByTag("pay_pal_pay") != null, 5_000);
        Fragment confirm = pay.getSupportFragmentManager().findFragmentByTag("pay_pal_pay");
        Run.until(() -> confirm.getView() != null, 5_000);
        confirm.getView().findViewById(R.id.buttonPositive).performClick();
        // The confirmation screen starts only after the payment goes through, so this wait allows
        // up to 10_000.
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 10_000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PaymentFlowConfirmationActivity.class.getName(), next.getComponent().getClassName());
        String userId = Run.backend.state().userId(LoggedIn.EMAIL);
        // get(0) is the first transaction the backend lists for the user, and its method name must
        // be PayPal.
        assertEquals("PayPal", Run.backend.state().transactions(userId).get(0).get("paymentMethodName").getAsString());
        // Every parcel of the user is checked, not only those passed in; each must have at least
        // one charge, and the first must be settled.
        for (JsonObject p : Run.backend.state().parcels(userId)) {
            assertTrue(p.getAsJsonArray("charges").get(0).getAsJsonObject().get("settled").getAsBoolean());
        }
    }
}

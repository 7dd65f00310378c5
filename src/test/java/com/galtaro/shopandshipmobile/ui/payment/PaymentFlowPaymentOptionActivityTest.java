/*
 * Tests the screen that lists ways to pay for a membership plan, started through its Navigator
 * intent. The first test picks plan 2 from the repository and waits until the saved-card count
 * appears. It then taps PayPal and checks the intent handed to the plan payment screen. The second
 * test creates a new account and logs it in, then checks that once the cards finish loading no
 * PayPal-default label is shown.
 */
package com.galtaro.shopandshipmobile.ui.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.MembershipPlanResponse;
import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.membership.pay.FlexPlanPayActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;

/** Choosing how to pay for a plan, started as the plan screen starts it. */
@RunWith(RobolectricTestRunner.class)
public class PaymentFlowPaymentOptionActivityTest extends WithStandIns {

    @Test
    public void savedCardsFromTheStandInAndPayPalCarriesOnToThePlanPayment() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        MembershipPlanResponse plan = null;
        // Walks all plans for "AE" and keeps the one with id 2; with duplicates the last one wins,
        // and with none plan stays null and is passed on as null.
        for (MembershipPlanResponse p : App.getAppComponent().getRepository().getMembershipPlans("AE").blockingGet()) {
            if (p.getPlanId() == 2) plan = p;
        }
        PaymentFlowPaymentOptionActivity options = (PaymentFlowPaymentOptionActivity)
                Run.launch(PaymentFlowPaymentOptionActivity.Navigator.createIntent(main, plan, 1));
        TextView cards = options.findViewById(R.id.tvCardsNumber);
        // The card count text is filled asynchronously, so the test waits until it is non-empty,
        // up to 10_000.
        Run.until(() -> cards.getText().length() > 0, 10_000);
        // The expected text is the app's own string resource formatted with 1, so the check
        // follows any wording change in that resource.
        assertEquals(options.getString(R.string.label_saved_card_num, 1), cards.getText().toString());

        options.findViewById(R.id.llPayPal).performClick();
        // peekNextStartedActivity only looks at the queue, so the wait leaves the intent in place
        // for getNextStartedActivity on the next line to take.
        Run.until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null, 5_000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(FlexPlanPayActivity.class.getName(), next.getComponent().getClassName());
        // The plan payment screen is told to pay by PayPal through the boolean extra and receives
        // the same plan as a parcelable, whose id is still 2.
        assertTrue(next.getBooleanExtra("arg_paypal", false));
        assertEquals(2, ((MembershipPlanResponse) next.getParcelableExtra("arg_plan")).getPlanId());
    }

    @Test
    public void anAccountWithNoPayPalIsNotToldPayPalIsItsDefault() throws Exception {
        String email = "no.paypal@example.com";
        Account.newAccount("AE", email, "+971505550401");
        // Login through the repository completes before the screen is launched, so the fresh
        // account is the logged-in one when the screen starts.
        App.getAppComponent().getRepository().login(email, Account.PASSWORD).blockingGet();
        MembershipPlanResponse plan = App.getAppComponent().getRepository().getMembershipPlans("AE").blockingGet()[0];
        PaymentFlowPaymentOptionActivity options = (PaymentFlowPaymentOptionActivity) Run.launch(
                PaymentFlowPaymentOptionActivity.Navigator.createIntent(RuntimeEnvironment.getApplication(), plan, 1));
        // The progress bar turning GONE marks the end of card loading; checking the label earlier
        // could pass before the data arrived.
        Run.until(() -> options.findViewById(R.id.progressBarCards).getVisibility() == View.GONE, 10_000);
        // isShown is false when the view or any of its parents is not visible, so hiding at either
        // level satisfies the check.
        assertFalse(options.findViewById(R.id.textViewPayPalDefault).isShown());
    }
}

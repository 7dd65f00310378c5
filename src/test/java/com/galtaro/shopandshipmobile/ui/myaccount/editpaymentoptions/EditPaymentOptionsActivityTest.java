/*
 * Opens payment options and checks that, once loaded, the card line is marked default and PayPal
 * is not, and that transaction history and credit cards each start their own activity. Each
 * recorded Intent is taken right after its click, so the two reads stay in click order.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editpaymentoptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist.CreditCardListActivity;
import com.galtaro.shopandshipmobile.ui.payment.history.TransactionHistoryActivity;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditPaymentOptionsActivityTest extends Account {

    @Test
    public void optionsShowTheDefaultCardAndLeadToCardsAndHistory() throws Exception {
        Activity screen = Account.fromMyAccount(R.id.llEditPaymentOptions);
        assertTrue(screen instanceof EditPaymentOptionsActivity);
        // The cards line turns enabled once options are loaded, so the default markers are read
        // after it.
        Run.until(() -> screen.findViewById(R.id.textViewCards).isEnabled(), 10_000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.textViewCreditCardDefault).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.textViewPayPalDefault).getVisibility());

        screen.findViewById(R.id.transactionHistoryTV).performClick();
        assertEquals(TransactionHistoryActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        screen.findViewById(R.id.llCreditCards).performClick();
        assertEquals(CreditCardListActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

/*
 * Adds a card from the list screen: fills holder, number and expiry, checks that save stays off
 * without the CVV, then saves, confirms, and waits for a MasterCard in the wallet, the screen
 * closing and a second row in the list.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddCreditCardActivityTest extends Account {

    @Test
    public void aValidCardIsVerifiedSavedAndListed() throws Exception {
        Activity list = Account.fromPaymentOptions(R.id.llCreditCards);
        RecyclerView cards = list.findViewById(R.id.rvCards);
        Run.until(() -> cards.getChildCount() == 1, 10_000);
        list.findViewById(R.id.btnAddNewCard).performClick();
        Activity screen = Account.next();
        assertTrue(screen instanceof AddCreditCardActivity);
        View save = screen.findViewById(R.id.buttonSave);
        text(screen, R.id.editTextHolderName, "Sam Tester");
        text(screen, R.id.editTextCardNumber, "5555555555554444");
        text(screen, R.id.editTextExpiryDate, "1229");
        // Without a CVV the form is incomplete and save stays disabled.
        assertFalse(save.isEnabled());
        text(screen, R.id.editTextCVV, "123");
        Run.until(save::isEnabled, 5_000);
        save.performClick();
        // Saving raises a confirmation that must be accepted before the card is stored.
        Account.confirm();
        Run.until(() -> Account.wallet("MasterCard") != null && screen.isFinishing(), 10_000);
        Run.until(() -> cards.getChildCount() == 2, 10_000);
    }

    /**
     * Types into the inner EditText of the fixed-hint field found by id.
     */
    private static void text(Activity screen, int id, String value) {
        ((com.galtaro.shopandshipmobile.util.view.EditTextWithFixedHint) screen.findViewById(id)).getEditText().setText(value);
    }
}

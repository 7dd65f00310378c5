package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditCardListActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        Account.freshBackend();
    }

    @Before
    public void device() {
        Run.device();
    }

    private static boolean walletHas(String name) {
        for (JsonObject card : Run.backend.state().cards(Account.userId())) {
            if (name.equals(card.get("paymentOptionName").getAsString())) return true;
        }
        return false;
    }

    @Test
    public void aRemovedCardLeavesTheWallet() throws Exception {
        Activity screen = Account.fromPaymentOptions(R.id.llCreditCards);
        assertTrue(screen instanceof CreditCardListActivity);
        RecyclerView cards = screen.findViewById(R.id.rvCards);
        Run.until(() -> cards.getChildCount() == 1, 10_000);
        assertEquals(screen.getString(R.string.label_saved_card_num, 1), ((TextView) screen.findViewById(R.id.tvCardsNumber)).getText().toString());
        cards.getChildAt(0).findViewById(R.id.tvRemoveCard).performClick();
        Account.confirm();
        Run.until(() -> !walletHas("Visa"), 10_000);
        Run.until(() -> cards.getChildCount() == 0, 10_000);
        assertTrue(walletHas("PayPal"));
    }
}

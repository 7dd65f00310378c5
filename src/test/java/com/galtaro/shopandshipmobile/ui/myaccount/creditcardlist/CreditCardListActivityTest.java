/*
 * Covers the saved-cards list reached from payment options. The first test adds a card through the
 * repository behind the screen's back, refreshes, makes the new card default and removes the
 * other, checking the backend wallet after each step. The second builds a JO account with two
 * cards and shows that removing the last card uses a different warning. Rows are told apart by
 * their default radio button, not by position, so the order of the two cards does not matter.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.creditcardlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditCardListActivityTest extends Account {

    /**
     * True when the wallet has a card with this name and its default flag is set; a missing card
     * counts as not default.
     */
    private static boolean isDefault(String name) {
        JsonObject card = Account.wallet(name);
        return card != null && card.get("default").getAsBoolean();
    }

    @Test
    public void cardsAreListedRefreshedMadeDefaultAndRemoved() throws Exception {
        Activity screen = Account.fromPaymentOptions(R.id.llCreditCards);
        assertTrue(screen instanceof CreditCardListActivity);
        RecyclerView cards = screen.findViewById(R.id.rvCards);
        Run.until(() -> cards.getChildCount() == 1, 10_000);
        // The header shows the count of saved cards, here 1.
        assertEquals(screen.getString(R.string.label_saved_card_num, 1), ((TextView) screen.findViewById(R.id.tvCardsNumber)).getText().toString());

        // A card saved elsewhere (another device) shows after pulling to refresh.
        com.galtaro.shopandshipmobile.App.getAppComponent().getRepository().addCreditCard(
                new com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2("Sam Tester", "5555555555554444", "1229", "123", false)).blockingGet();
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) screen.findViewById(R.id.swipeRefreshLayout)).performRefresh();
        // The refreshed list must hold both cards.
        Run.until(() -> cards.getChildCount() == 2, 10_000);
        // The row whose default radio is unchecked is taken as the added MasterCard; if both rows
        // were checked, master would stay null.
        View master = null;
        for (int i = 0; i < cards.getChildCount(); i++) {
            if (!isCheckedDefault(cards.getChildAt(i))) master = cards.getChildAt(i);
        }
        master.findViewById(R.id.radioButtonDefault).performClick();
        // Making MasterCard default must also clear Visa's flag in the wallet.
        Run.until(() -> isDefault("MasterCard") && !isDefault("Visa"), 10_000);

        // The Visa row is whichever of the two rows is not master.
        View visa = master == cards.getChildAt(0) ? cards.getChildAt(1) : cards.getChildAt(0);
        visa.findViewById(R.id.tvRemoveCard).performClick();
        Account.confirm();
        Run.until(() -> Account.wallet("Visa") == null && cards.getChildCount() == 1, 10_000);
        assertNotNull(Account.wallet("MasterCard"));
    }

    /**
     * Reads whether a row's default radio button is checked.
     */
    private static boolean isCheckedDefault(View row) {
        return ((CompoundButton) row.findViewById(R.id.radioButtonDefault)).isChecked();
    }

    @Test
    public void removingAsksPlainlyAndWarnsAtTheLastCardWhereAPaymentMethodMustBeSaved() throws Exception {
        String email = "jo.cards@example.com";
        // A new account with country JO, so the cards below belong to a user with no seeded data.
        String userId = Account.newAccount("JO", email, "+962790000101");
        com.galtaro.shopandshipmobile.data.repository.Repository repository = com.galtaro.shopandshipmobile.App.getAppComponent().getRepository();
        // Logging in through the repository lets the two cards be added as this user before the
        // screen opens.
        repository.login(email, Account.PASSWORD).blockingGet();
        repository.addCreditCard(new com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2("New Customer", "4111111111111111", "1229", "123", true)).blockingGet();
        repository.addCreditCard(new com.galtaro.shopandshipmobile.data.repository.network.model.CreditCardRequest2("New Customer", "5555555555554444", "1229", "123", false)).blockingGet();
        Activity screen = Account.fromPaymentOptions(email, R.id.llCreditCards);
        RecyclerView cards = screen.findViewById(R.id.rvCards);
        Run.until(() -> cards.getChildCount() == 2, 10_000);

        cards.getChildAt(0).findViewById(R.id.tvRemoveCard).performClick();
        // With two cards, the plain removal message is shown.
        assertEquals(screen.getString(R.string.message_remove_saved_card), Account.dialogMessage());
        Account.confirm();
        Run.until(() -> cards.getChildCount() == 1, 10_000);
        cards.getChildAt(0).findViewById(R.id.tvRemoveCard).performClick();
        // At the last card, the dialog switches to the last-card message.
        assertEquals(screen.getString(R.string.message_remove_last_saved_card), Account.dialogMessage());
        Account.confirm();
        // Confirming still removes it, leaving the backend with no cards for this user.
        Run.until(() -> Run.backend.state().cards(userId).isEmpty(), 10_000);
    }
}

/*
 * Opens the transaction history for the logged-in user and checks the last row the list has laid
 * out. The test waits until the RecyclerView has children. It then reads the amount, masked card
 * number and confirmation number from that row's views against fixed values.
 */
package com.galtaro.shopandshipmobile.ui.payment.history;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Run;
import start.WithStandIns;

/** The transaction history, started as the payment options screen starts it, for the logged-in user. */
@RunWith(RobolectricTestRunner.class)
public class TransactionHistoryActivityTest extends WithStandIns {

    @Test
    public void showsThePaymentsWithAmountMethodAndConfirmation() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        TransactionHistoryActivity history = (TransactionHistoryActivity) Run.launch(TransactionHistoryActivity.launcher.createIntent(main));
        RecyclerView list = history.findViewById(R.id.transactionHistoryRV);
        // Rows appear only after the history loads, so the wait ends once the list has at least
        // one child view.
        Run.until(() -> list.getChildCount() > 0, 10_000);
        // getChildAt counts only laid-out rows, so this is the last row on screen; it is the last
        // item only when every row fits.
        View last = list.getChildAt(list.getChildCount() - 1);
        assertEquals("15.00 USD", ((TextView) last.findViewById(R.id.amountTV)).getText().toString());
        assertEquals("411111******1111", ((TextView) last.findViewById(R.id.paymentMethodNumberTV)).getText().toString());
        assertEquals("A-USD-2000001701", ((TextView) last.findViewById(R.id.confirmationNumberTV)).getText().toString());
    }
}

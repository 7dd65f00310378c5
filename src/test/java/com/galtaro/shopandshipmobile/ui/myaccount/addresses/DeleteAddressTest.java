/*
 * Tries to delete the primary delivery address in the first row and expects an AlertDialog that
 * refuses it. It then deletes the second row and waits until the backend holds one address for the
 * user, with a success toast.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;
import start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DeleteAddressTest extends Account {

    @Test
    public void thePrimaryAddressIsRefusedAndAnotherIsDeleted() throws Exception {
        Activity screen = Account.fromAddresses();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        Views.tap(list.getChildAt(0).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.deleteAddress);
        // confirm answers the app's confirmation dialog; the refusal that follows is a separate
        // AlertDialog, read through ShadowAlertDialog.
        Account.confirm();
        AlertDialog refusal = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Primary address cannot be deleted.", shadowOf(refusal).getMessage().toString());
        // The refusal is dismissed before the second row's menu is opened.
        refusal.getButton(AlertDialog.BUTTON_POSITIVE).performClick();

        Views.tap(list.getChildAt(1).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.deleteAddress);
        Account.confirm();
        // Success is checked on the backend's own list, which must go from two addresses to one.
        Run.until(() -> Run.backend.state().addresses(Account.userId()).size() == 1, 10_000);
        assertEquals("Address successfully deleted", Account.toast());
    }
}

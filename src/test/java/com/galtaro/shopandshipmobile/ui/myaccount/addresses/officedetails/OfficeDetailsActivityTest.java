/*
 * Opens the pick-up points from the addresses list, opens the first point's details through its
 * row menu, and switches it on as default; success is read from the backend profile, where
 * branchId and serviceType must both change.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;
import start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class OfficeDetailsActivityTest extends Account {

    @Test
    public void aPickUpPointShowsItsDetailsAndBecomesTheDefault() throws Exception {
        Activity addresses = Account.fromAddresses();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        addresses.findViewById(R.id.outletCV).performClick();
        // Tapping the outlet card swaps the list to pick-up points; the first row is awaited by
        // its alias so the menu opened belongs to the Dubai point.
        Run.until(() -> list.getChildCount() > 0 && "Dubai Airport Freezone".equals(alias(list, 0)), 10_000);
        Views.tap(list.getChildAt(0).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.viewAddressDetails);
        Activity screen = Account.next();
        assertTrue(screen instanceof OfficeDetailsActivity);
        assertEquals("Dubai Airport Freezone", ((TextView) screen.findViewById(R.id.tvOfficeName)).getText().toString());
        screen.findViewById(R.id.makeDefaultSwitch).performClick();
        // Both profile fields are polled in one condition because the update may arrive after the
        // click returns.
        Run.until(() -> profileLong("branchId") == 200 && "Pick up".equals(Run.backend.state().profile(Account.userId()).get("serviceType").getAsString()), 10_000);
    }
}

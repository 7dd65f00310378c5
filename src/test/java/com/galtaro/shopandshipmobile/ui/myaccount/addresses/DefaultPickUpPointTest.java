/*
 * Makes a pick-up point and then a locker the default from their row menus, checking each time the
 * backend profile's branchId and serviceType, the values in myAppPreference and the toast. It then
 * finishes the screen and opens the addresses again. The new screen must start on the locker tab,
 * with the chosen locker marked primary and the add-address link hidden.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;
import start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultPickUpPointTest extends Account {

    @Test
    public void aPickUpPointThenALockerBecomesTheDefaultAndTheScreenOpensOnLockers() throws Exception {
        Activity screen = Account.fromAddresses();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        screen.findViewById(R.id.outletCV).performClick();
        Run.until(() -> list.getChildCount() > 0 && "Dubai Airport Freezone".equals(alias(list, 0)), 10_000);
        Views.tap(list.getChildAt(0).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.defaultAddress);
        // The first pick-up row is branch 200. serviceType and the stored Branch_ID are asserted
        // once the backend's branchId has changed.
        Run.until(() -> profileLong("branchId") == 200, 10_000);
        assertEquals("Pick up", Run.backend.state().profile(Account.userId()).get("serviceType").getAsString());
        SharedPreferences prefs = screen.getSharedPreferences("myAppPreference", Context.MODE_PRIVATE);
        assertEquals(200, prefs.getLong("Branch_ID", 0));
        assertEquals("Dubai Airport Freezone is now set as your delivery address", Account.toast());
        // the tab reloads once the stand-in has answered; the new default is marked then
        Run.until(() -> list.getChildAt(0).findViewById(R.id.textViewPrimary).getVisibility() == View.VISIBLE, 10_000);

        screen.findViewById(R.id.lockerCV).performClick();
        Run.until(() -> list.getChildCount() > 0 && "Marina Mall Locker".equals(alias(list, 0)), 10_000);
        Views.tap(list.getChildAt(0).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.defaultAddress);
        // The first locker row is branch 202, and the service type must turn from "Pick up" to
        // "Locker" both on the backend and in the preferences.
        Run.until(() -> profileLong("branchId") == 202, 10_000);
        assertEquals("Locker", Run.backend.state().profile(Account.userId()).get("serviceType").getAsString());
        assertEquals("Locker", prefs.getString("Service_Type", null));
        assertEquals(202, prefs.getLong("Branch_ID", 0));
        assertEquals("Marina Mall Locker is now set as your delivery address", Account.toast());

        // The old screen is finished, so the next fromAddresses opens a new screen whose starting
        // tab comes from the default just saved.
        screen.finish();
        Activity again = Account.fromAddresses();
        RecyclerView lockers = again.findViewById(R.id.recyclerView);
        Run.until(() -> lockers.getChildCount() > 0 && "Marina Mall Locker".equals(alias(lockers, 0)), 10_000);
        assertEquals(View.VISIBLE, lockers.getChildAt(0).findViewById(R.id.textViewPrimary).getVisibility());
        assertEquals(View.GONE, again.findViewById(R.id.addNewAddressTV).getVisibility());
    }
}

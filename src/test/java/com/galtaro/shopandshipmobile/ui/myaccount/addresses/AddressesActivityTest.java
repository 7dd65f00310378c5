/*
 * Tests of the addresses screen, reached through Account.fromAddresses: the delivery, pick-up
 * point and locker tabs, their map markers and the device location; pull-to-refresh and the retry
 * offered while the backend is stopped; and the locker tab following a profile flag on the
 * backend. outletCV and lockerCV switch tabs on the same list, so each wait checks the first row's
 * alias to know which tab's rows have arrived.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.location.Location;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.AddNewAddressRequest;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

/** The addresses screen from My account, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressesActivityTest extends Account {

    /**
     * Reads a private field named map by reflection from the fragment with the map id; this breaks
     * if that field is renamed or the fragment is not there.
     */
    private static GoogleMap map(Activity screen) {
        return ReflectionHelpers.getField(((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.map), "map");
    }

    @Test
    public void deliveryAddressesPickUpPointsAndLockersAreListedAndMarkedOnTheMap() throws Exception {
        // Each pass of the wait below sets the fix again, until the screen's current location is
        // exactly 25.20, 55.27.
        Location here = Run.located(25.20, 55.27);
        Activity screen = Account.fromAddresses();
        assertTrue(screen instanceof AddressesActivity);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // Home is the first delivery row and carries the primary mark; Office is the second row.
        Run.until(() -> list.getChildCount() >= 2 && "Home".equals(alias(list, 0)), 10_000);
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.textViewPrimary).getVisibility());
        assertEquals("Office", alias(list, 1));
        Run.until(() -> {
            Run.fix(here);
            LatLng at = AddressesActivity.Companion.getCurrentLocation();
            return at != null && at.latitude == 25.20 && at.longitude == 55.27;
        }, 10_000);

        screen.findViewById(R.id.outletCV).performClick();
        // Switching to pick-up points also shows the map area, which is asserted once the first
        // pick-up row has arrived.
        Run.until(() -> list.getChildCount() > 0 && "Dubai Airport Freezone".equals(alias(list, 0)), 10_000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapRL).getVisibility());

        assertEquals(View.VISIBLE, screen.findViewById(R.id.lockerCV).getVisibility());
        screen.findViewById(R.id.lockerCV).performClick();
        Run.until(() -> list.getChildCount() == 3 && "Marina Mall Locker".equals(alias(list, 0)), 10_000);
        assertEquals("Business Bay Locker", alias(list, 1));
        assertEquals("1.8 km", ((TextView) list.getChildAt(1).findViewById(R.id.textViewDistance)).getText().toString());
        // Three markers for three locker rows: the map shows one marker per locker.
        assertEquals(3, map(screen).getMarkers().size());

        // The first tap on a marker picks its office, the second offers the office's menu.
        Marker bay = map(screen).getMarkers().stream().filter(m -> m.getPosition().latitude == 25.1850).findFirst().get();
        map(screen).clickMarker(bay);
        map(screen).clickMarker(bay);
        // The second tap opened a popup menu, and picking viewAddressDetails starts the screen
        // whose office name is checked.
        Account.pick(R.id.viewAddressDetails);
        assertEquals("Business Bay Locker", ((TextView) Account.next().findViewById(R.id.tvOfficeName)).getText().toString());
    }

    @Test
    public void pullingReloadsTheAddressesAndAFailedLoadIsRetried() throws Exception {
        Activity screen = Account.fromAddresses();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        // Another device of the user adds an address.
        App.getAppComponent().getRepository().saveAddress(AddNewAddressRequest.Companion.addNewAddress(
                "Gym", "AE", "Abu Dhabi", "Al Ain", "", "Hili Fun City", false, "Delivery", 0L)).blockingGet();
        // A load begun before the address was added may answer after the pull's; the user pulls again then.
        SwipeRefreshLayout pull = screen.findViewById(R.id.swipeRefreshLayout);
        // performRefresh is called only when no refresh is running, so pulls never overlap while
        // the wait looks for Gym as the third row.
        Run.until(() -> {
            if (!pull.isRefreshing()) pull.performRefresh();
            return list.getChildCount() == 3 && "Gym".equals(alias(list, 2));
        }, 10_000);

        View decor = screen.getWindow().getDecorView();
        // While the backend is stopped, switching to the pick-up tab must fail, and the screen
        // must show the no-connection text and a Retry control, both found by their text.
        Run.backend.stop();
        try {
            screen.findViewById(R.id.outletCV).performClick();
            Run.until(() -> Account.row(decor, "No internet connection") != null, 10_000);
        } finally {
            // restart returns a new backend, so Run.backend is reassigned. The finally block does
            // this even when the message never shows.
            Run.backend = Run.backend.restart();
        }
        // Retry must load the pick-up tab again, now from the restarted backend.
        Account.row(decor, "Retry").performClick();
        Run.until(() -> list.getChildCount() > 0 && "Dubai Airport Freezone".equals(alias(list, 0)), 10_000);
    }

    @Test
    public void theLockerTabIsHiddenWhenTheProfileAllowsNoLockers() throws Exception {
        // The flag is set before fromAddresses, so the new screen reads it when it starts; the
        // finally block sets it back to true.
        Run.backend.state().setLockersAllowed(Account.userId(), false);
        try {
            assertEquals(View.GONE, Account.fromAddresses().findViewById(R.id.lockerCV).getVisibility());
        } finally {
            Run.backend.state().setLockersAllowed(Account.userId(), true);
        }
    }
}

/*
 * Opens the details of the Dubai Airport Freezone pick-up point from the addresses screen and
 * flips its make-default switch, then checks what Run.backend saved. The seed user must end with
 * branch 200 and service type Pick up, and a fresh account without a home address with branch 200.
 * With the backend stopped, a different toast must appear. The backend is restarted in a finally
 * block so later tests get it back.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse;
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity;

import net.galtaro.sas.R;
import start.Run;
import start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OfficeDetailsActivityTest extends Account {

    /** The Dubai Airport Freezone pick-up point's details, opened from the pick-up tab of the addresses screen. */
    private static Activity airportFreezone(Activity addresses) throws Exception {
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        addresses.findViewById(R.id.outletCV).performClick();
        // Waiting on the first row's alias, rather than on any rows, keeps the tap off rows that
        // may remain from before the tab was tapped.
        Run.until(() -> list.getChildCount() > 0 && "Dubai Airport Freezone".equals(alias(list, 0)), 10_000);
        Views.tap(list.getChildAt(0).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.viewAddressDetails);
        Activity screen = Account.next();
        assertTrue(screen instanceof OfficeDetailsActivity);
        return screen;
    }

    /** As above, for the seed user with the seed's choice again: home delivery, and branch 201. */
    private static Activity openAirportFreezone() throws Exception {
        // Resets the seed user's defaults on every call, since another test makes branch 200 the
        // default and JUnit does not fix the order of tests.
        App.getAppComponent().getRepository().login(EMAIL, PASSWORD).blockingGet();
        App.getAppComponent().getRepository().setDefaultAddress(201, "pickup").blockingGet();
        App.getAppComponent().getRepository().setDefaultAddress(1001, "delivery").blockingGet();
        Activity addresses = Account.fromAddresses();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        return airportFreezone(addresses);
    }

    @Test
    public void aPickUpPointShowsItsDetailsAndBecomesTheDefault() throws Exception {
        Activity screen = openAirportFreezone();
        assertEquals("Dubai Airport Freezone", ((TextView) screen.findViewById(R.id.tvOfficeName)).getText().toString());
        screen.findViewById(R.id.makeDefaultSwitch).performClick();
        // The freezone is expected to be branch 200, not the 201 set up before, so this wait ends
        // only once the switch has changed the saved default.
        Run.until(() -> profileLong("branchId") == 200 && "Pick up".equals(Run.backend.state().profile(Account.userId()).get("serviceType").getAsString()), 10_000);
    }

    @Test
    public void aUserWithoutAHomeAddressCanMakeAPickUpPointTheDefault() throws Exception {
        String email = "no.address@example.com";
        String userId = Account.newAccount("AE", email, "+971505550301");
        App.getAppComponent().getRepository().login(email, PASSWORD).blockingGet();
        App.getAppComponent().getRepository().setDefaultAddress(201, "pickup").blockingGet();
        ProfileResponse before = MyAccountActivity.Companion.getProfile();
        Activity myAccount = Run.launch(MyAccountActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        // Compares references, not contents, so the wait ends only once the activity holds a newly
        // fetched profile rather than the one present before launch.
        Run.until(() -> MyAccountActivity.Companion.getProfile() != before, 10_000);
        myAccount.findViewById(R.id.llUserAddresses).performClick();
        Activity screen = airportFreezone(Account.next());
        screen.findViewById(R.id.makeDefaultSwitch).performClick();
        Run.until(() -> Run.backend.state().profile(userId).get("branchId").getAsLong() == 200, 10_000);
    }

    @Test
    public void aDefaultThatTheServerDidNotSaveShowsTheError() throws Exception {
        Activity screen = openAirportFreezone();
        Run.backend.stop();
        try {
            screen.findViewById(R.id.makeDefaultSwitch).performClick();
            // The toast shown just after the click is captured, and the wait ends when a different
            // one appears, which here comes from the failed save.
            String saved = Account.toast();
            Run.until(() -> !saved.equals(Account.toast()), 10_000);
        } finally {
            // restart() returns a new backend, which is stored back in Run.backend so that later
            // code reaches the running one.
            Run.backend = Run.backend.restart();
        }
    }
}

/*
 * Checks the main screen for the seed user, and each test starts from LoggedIn.mainScreen. The
 * tests cover the parcel list's order, costs and unpaid banner, the toolbar title, and signing out
 * from the drawer. The sign-out test waits first for the tagged dialog fragment and then for its
 * view before tapping the positive button. It finally checks the next started screen and that the
 * session holds no user.
 */
package com.galtaro.shopandshipmobile.ui.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;
import com.google.android.material.navigation.NavigationView;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;

/** The main screen reached from the start with the seed user's parcels. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends WithStandIns {

    @Test
    public void activeParcelsNewestFirstWithCostOrPaidAndTheUnpaidBanner() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        RecyclerView list = main.findViewById(R.id.rvPackages);
        // Three laid-out rows are expected from the seed data.
        assertEquals(3, list.getChildCount());
        // A zero height would mean the list holds children but was given no room on screen.
        assertTrue("the list gets room on the screen", list.getHeight() > 0);
        View first = list.getChildAt(0);
        // Newest first: the highest number is at index 0 and the lowest at index 2.
        assertEquals("DXB2040003", text(first, R.id.tvPackageAwb));
        // A paid parcel shows the amount_paid string where the price would be.
        assertEquals(main.getString(R.string.amount_paid), text(first, R.id.tvPackageCost));
        View last = list.getChildAt(2);
        assertEquals("DXB2040001", text(last, R.id.tvPackageAwb));
        // Sender name and country are joined by three spaces.
        assertEquals("Online Books Store   United States", text(last, R.id.tvPackageSender));
        // An unpaid cost is shown with two decimals, followed by the currency code.
        assertEquals("28.50 USD", text(last, R.id.tvPackageCost));
        TextView banner = main.findViewById(R.id.tvUnpaidPackages);
        assertEquals(View.VISIBLE, banner.getVisibility());
        // The banner counts the unpaid parcels, which is two of the three here.
        assertEquals("You have 2 unpaid packages", banner.getText().toString());
    }

    @Test
    public void theToolbarShowsTheAppsNameNotTheClassName() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        assertEquals(main.getString(R.string.app_name), ((TextView) main.findViewById(R.id.toolbarTitle)).getText().toString());
    }

    @Test
    public void signOutFromTheDrawerAsksThenLogsOutAndGoesToOnboarding() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        NavigationView navigation = main.findViewById(R.id.nav_view);
        // The drawer item goes straight to the activity's selection handler instead of being
        // clicked in the drawer.
        main.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_sns_sign_out));
        Run.until(() -> main.getSupportFragmentManager().findFragmentByTag("sign_out_dialog") != null, 5_000);
        Fragment dialog = main.getSupportFragmentManager().findFragmentByTag("sign_out_dialog");
        // The fragment is found before its view exists, so the test waits a second time before
        // tapping.
        Run.until(() -> dialog.getView() != null, 5_000);
        dialog.getView().findViewById(R.id.buttonPositive).performClick();
        Run.until(() -> main.isFinishing(), 5_000);
        // The application's shadow gives the next started Intent, which must name the onboarding
        // screen.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // Logging out also clears the user kept by the session holder.
        assertNull(App.getAppComponent().getSessionHolder().getUser());
    }

    /**
     * Reads the text of a view inside the row by id. The cast fails if that view is not a
     * TextView.
     */
    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

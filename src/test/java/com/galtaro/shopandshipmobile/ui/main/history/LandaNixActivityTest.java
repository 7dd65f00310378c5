/*
 * Opens the history screen from the main screen's history button. It checks that the screen lists
 * exactly one delivered parcel, found by its number, with the sender and country joined by three
 * spaces.
 */
package com.galtaro.shopandshipmobile.ui.main.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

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

/** Delivered parcels, opened from the main screen's history button. */
@RunWith(RobolectricTestRunner.class)
public class LandaNixActivityTest extends WithStandIns {

    @Test
    public void historyButtonShowsTheDeliveredParcels() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        main.findViewById(R.id.buttonHistory).performClick();
        // The screen started by the button is taken with followStarted, and the cast fails if some
        // other screen was started.
        LandaNixActivity history = (LandaNixActivity) Run.followStarted();
        RecyclerView list = history.findViewById(R.id.rvPackages);
        // Rows arrive asynchronously, so the test waits up to ten seconds for the first one before
        // counting.
        Run.until(() -> list.getChildCount() > 0, 10_000);
        assertEquals(1, list.getChildCount());
        assertNotNull(LoggedIn.row(list, "DXB2030977"));
        assertEquals("Home Goods   United States",
                ((TextView) list.getChildAt(0).findViewById(R.id.tvPackageSender)).getText().toString());
    }
}

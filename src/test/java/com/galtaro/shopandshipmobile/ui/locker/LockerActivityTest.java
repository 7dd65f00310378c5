package com.galtaro.shopandshipmobile.ui.locker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;
import start.Views;

/** The locker picker of the sign-up address step, against the backend stand-in's offices. */
@RunWith(RobolectricTestRunner.class)
public class LockerActivityTest extends WithStandIns {

    @Test
    public void showsTheCountrysLockersAndReturnsThePickedOne() throws Exception {
        LockerActivity screen = (LockerActivity) Run.launch(LockerActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "AE"));
        RecyclerView list = screen.findViewById(R.id.lockerRV);
        Run.until(() -> list.getChildCount() > 0, 10_000);
        // An office that is not a locker must be left out even though it is in the same country.
        assertNull(Views.withText(list, "Al Quoz Outlet"));
        Views.withText(list, "Business Bay Locker").performClick();
        // The activity may finish a little after the click, so finishing is awaited rather than
        // asserted at once.
        Run.until(screen::isFinishing, 5_000);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("Business Bay Locker", shadowOf(screen).getResultIntent().getStringExtra(LockerActivity.RESULT_NAME));
        assertNotNull(shadowOf(screen).getResultIntent().getExtras().get(LockerActivity.RESULT_ID));
    }
}

/*
 * Taps a parcel row on the main screen and checks the details screen it starts. It then types a
 * nickname and waits for both the details title and the main list to show it. The main screen's
 * list is held for the whole test, so the last poll reads the first activity's rows after the
 * rename made on the details screen.
 */
package com.galtaro.shopandshipmobile.ui.main.packagedetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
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

/** A parcel's details opened from its row on the main screen. */
@RunWith(RobolectricTestRunner.class)
public class PackageActivityTest extends WithStandIns {

    @Test
    public void detailsOfTheTappedParcelAndANicknameThatTheListShows() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        RecyclerView list = main.findViewById(R.id.rvPackages);
        // row returns null when this number is not a visible row, and the click would then throw.
        LoggedIn.row(list, "DXB2040002").performClick();
        PackageActivity details = (PackageActivity) Run.followStarted();
        // The supplier field stays empty until the details have loaded, so it is used as the
        // signal to start checking.
        Run.until(() -> ((TextView) details.findViewById(R.id.textViewPackageSupplier)).getText().length() > 0, 10_000);
        assertEquals("DXB2040002", title(details));
        assertEquals("Fashion Outlet", ((TextView) details.findViewById(R.id.textViewPackageSupplier)).getText().toString());
        assertEquals("3.2 kg", ((TextView) details.findViewById(R.id.tvPackageWeight)).getText().toString());
        RecyclerView history = details.findViewById(R.id.recyclerViewHistory);
        // The first history row's status text must be laid out with a non-zero width.
        assertTrue("a history row's status gets room", history.getChildAt(0).findViewById(R.id.textViewHistoryStatus).getWidth() > 0);

        ((EditText) details.findViewById(R.id.editTextNickname)).setText("Winter coat");
        // No button is pressed after typing: the title is expected to follow the field's text
        // within ten seconds.
        Run.until(() -> "Winter coat".equals(title(details)), 10_000);
        // The main list then shows the nickname in its number field, so row finds the parcel by
        // the new text.
        Run.until(() -> LoggedIn.row(list, "Winter coat") != null, 10_000);
    }

    /**
     * The toolbar title shows the parcel number at first and the nickname once one is set.
     */
    private static String title(PackageActivity details) {
        return ((TextView) details.findViewById(R.id.toolbarTitle)).getText().toString();
    }
}

/*
 * Launches FenroVelActivity for country AE, types queries into the search view of its options
 * menu, and checks the suggestion list and the result handed back. A two-word query gives no rows.
 * A three-word query fills the list with suggestions for that country only. Clicking a row
 * finishes the activity with RESULT_OK and that row's words in the result extra.
 */
package com.galtaro.shopandshipmobile.ui.fenrovel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.MenuItem;
import android.widget.SearchView;

import androidx.recyclerview.widget.RecyclerView;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.WithStandIns;
import start.Views;

/** Finding an address by three words against the what3words stand-in. */
@RunWith(RobolectricTestRunner.class)
public class FenroVelActivityTest extends WithStandIns {

    /**
     * The SearchView is the action view of the menu's search item, not a view in the layout, so it
     * is reached through getMenu.
     */
    private static SearchView search(FenroVelActivity screen) {
        MenuItem item = screen.getMenu().findItem(R.id.search);
        return (SearchView) item.getActionView();
    }

    @Test
    public void threeWordsGiveTheSuggestionsAndTheChoiceReturnsToTheCaller() throws Exception {
        FenroVelActivity screen = (FenroVelActivity) Run.launch(FenroVelActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), "AE"));
        RecyclerView list = screen.findViewById(R.id.fenrovelRV);
        search(screen).setQuery("velvet.orbit", true);
        // An always-true condition with no time allowed means there is no wait for rows; the
        // two-word query has to leave the adapter empty.
        Run.until(() -> true, 0);
        assertEquals(0, list.getAdapter().getItemCount());

        search(screen).setQuery("velvet.orbit.cane", true);
        Run.until(() -> list.getChildCount() > 0, 10_000);
        // A suggestion outside AE must not appear, because the screen was opened for that country.
        assertNull(Views.withText(list, "London, England"));
        Views.withText(list, "Sharjah, Sharjah").performClick();
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        // The result holds the clicked suggestion's words, which differ from the typed query.
        assertEquals("velvet.orbit.canes", shadowOf(screen).getResultIntent().getStringExtra("result"));
    }
}

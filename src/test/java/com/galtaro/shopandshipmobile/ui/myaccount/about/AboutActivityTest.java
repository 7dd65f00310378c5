/*
 * Opens About from the drawer, waits until the article list has laid out at least one row, taps
 * the first row and checks that BraleZaActivity was started. The started intent is read from the
 * About screen's own shadow, so it must come from that tap.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.about;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutActivityTest extends Account {

    @Test
    public void articlesAreListedAndATapOpensOne() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_about);
        assertTrue(screen instanceof AboutActivity);
        RecyclerView articles = screen.findViewById(R.id.recyclerView);
        Run.until(() -> articles.getChildCount() > 0, 10_000);
        articles.getChildAt(0).performClick();
        assertEquals(BraleZaActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }
}

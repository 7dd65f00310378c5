package com.galtaro.shopandshipmobile.ui.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.mailbox.mailbox.MailboxActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailboxesActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        Run.standIns();
    }

    @Before
    public void device() {
        Run.device();
    }

    @Test
    public void activeMailboxesAreListedUnderPopularAndOpen() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_my_addresses);
        assertTrue(screen instanceof MailboxesActivity);
        RecyclerView list = screen.findViewById(R.id.recyclerViewMailboxes);
        Run.until(() -> list.getChildCount() > 1, 10_000);
        assertEquals("Popular", ((TextView) list.getChildAt(0)).getText().toString());
        TextView country = list.getChildAt(1).findViewById(R.id.textViewCountryName);
        assertEquals("United States", country.getText().toString());
        list.getChildAt(1).performClick();
        assertTrue(Account.next() instanceof MailboxActivity);
    }
}

package com.galtaro.shopandshipmobile.ui.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import account.ui.DeactivatedAccountFragment;
import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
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

    @Test
    public void aDeactivatedAccountSeesTheDeactivatedPanel() throws Exception {
        Run.backend.state().setActive(Account.userId(), false);
        try {
            Activity screen = Account.fromDrawer(R.id.nav_my_addresses);
            Run.until(() -> true, 0);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.holderDeactivated).getVisibility());
            assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentById(R.id.holderDeactivated) instanceof DeactivatedAccountFragment);
        } finally {
            Run.backend.state().setActive(Account.userId(), true);
        }
    }
}

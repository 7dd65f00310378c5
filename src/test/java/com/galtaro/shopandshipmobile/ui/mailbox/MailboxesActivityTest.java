package com.galtaro.shopandshipmobile.ui.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import account.ui.DeactivatedAccountFragment;
import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.mailbox.mailbox.MailboxActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailboxesActivityTest extends Account {

    /**
     * Reads the country name of a mailbox row. Header rows are plain TextViews without this child,
     * so only mailbox positions are passed in.
     */
    private static String country(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textViewCountryName)).getText().toString();
    }

    /**
     * Compares flags by the resource id each drawable was created from, read through Robolectric's
     * shadow, because the drawables have no useful equality of their own.
     */
    private static int flag(RecyclerView list, int row) {
        return shadowOf(((ImageView) list.getChildAt(row).findViewById(R.id.imageViewFlag)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void activeMailboxesAreListedPopularFirstWithTheirFlagsAndOpen() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_my_addresses);
        assertTrue(screen instanceof MailboxesActivity);
        RecyclerView list = screen.findViewById(R.id.recyclerViewMailboxes);
        // The four rows are a header and one mailbox for each of two sections: Popular with United
        // States, then A - Z with China.
        Run.until(() -> list.getChildCount() == 4, 10_000);
        assertEquals("Popular", ((TextView) list.getChildAt(0)).getText().toString());
        assertEquals("United States", country(list, 1));
        assertEquals(R.drawable.ic_us, flag(list, 1));
        assertEquals("A - Z", ((TextView) list.getChildAt(2)).getText().toString());
        assertEquals("China", country(list, 3));
        assertEquals(R.drawable.ic_cn, flag(list, 3));
        // Clicking the United States row must open MailboxActivity as the next screen.
        list.getChildAt(1).performClick();
        assertTrue(Account.next() instanceof MailboxActivity);
    }

    @Test
    public void aDeactivatedAccountSeesTheDeactivatedPanel() throws Exception {
        Run.backend.state().setActive(Account.userId(), false);
        try {
            Activity screen = Account.fromDrawer(R.id.nav_my_addresses);
            // An always-true condition with no time allowed means the panel must already be
            // visible when the checks run.
            Run.until(() -> true, 0);
            assertEquals(View.VISIBLE, screen.findViewById(R.id.holderDeactivated).getVisibility());
            assertTrue(((FragmentActivity) screen).getSupportFragmentManager()
                    .findFragmentById(R.id.holderDeactivated) instanceof DeactivatedAccountFragment);
        } finally {
            // Reactivates the account in finally, so a failed assertion does not leave it
            // deactivated for later tests that share Run.backend.
            Run.backend.state().setActive(Account.userId(), true);
        }
    }
}

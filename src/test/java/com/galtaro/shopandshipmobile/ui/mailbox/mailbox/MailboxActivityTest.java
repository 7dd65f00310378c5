/*
 * Checks the mailbox detail screen that opens from the drawer's addresses entry: copying one
 * field, copying the whole address, sharing it, and the insurance switch. Every test starts from
 * mailbox(), which opens that screen the same way. The insurance test polls the test backend's
 * state instead of the screen, and reads only the user's first stored mailbox.
 */
package com.galtaro.shopandshipmobile.ui.mailbox.mailbox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.CompoundButton;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import mvp2.BaseToolbarActivity;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MailboxActivityTest extends Account {

    /**
     * Opens the addresses list from the drawer, taps the second row and returns the activity that
     * the tap starts.
     */
    private static Activity mailbox() throws Exception {
        Activity mailboxes = Account.fromDrawer(R.id.nav_my_addresses);
        RecyclerView list = mailboxes.findViewById(R.id.recyclerViewMailboxes);
        // Waits up to ten seconds for at least two laid-out rows, because the click below goes to
        // index 1.
        Run.until(() -> list.getChildCount() > 1, 10_000);
        list.getChildAt(1).performClick();
        return Account.next();
    }

    @Test
    public void aFieldIsCopiedAndTheAddressShared() throws Exception {
        Activity screen = mailbox();
        // The city field's own copy control puts only that field's text on the clipboard, and the
        // assertion reads it back as item 0 of the primary clip.
        screen.findViewById(R.id.copyViewCity).findViewById(R.id.textViewCopyViewCopy).performClick();
        ClipboardManager clipboard = (ClipboardManager) screen.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("Valley Stream", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        screen.findViewById(R.id.buttonCopyAll).performClick();
        // After copy all, item 0 holds the whole block, one field per line, in the order asserted.
        assertEquals("Sam Tester\n145 Hook Creek Blvd, Building B\nDXB 204518\nValley Stream\nNY\n11581\nUnited States\n+1 718 555 0142",
                clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // The share item is passed straight to the activity's menu handler instead of being
        // tapped. The started Intent is then read from the activity's shadow, and the test checks
        // only its action and that its text holds the city.
        Toolbar toolbar = screen.findViewById(R.id.toolbar);
        ((BaseToolbarActivity) screen).onMenuItemClick(toolbar.getMenu().findItem(R.id.share));
        Intent share = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("Valley Stream"));
    }

    @Test
    public void snsProtectIsEnabledOnTheStandInAfterTheDialog() throws Exception {
        Activity screen = mailbox();
        CompoundButton protect = screen.findViewById(R.id.switchSnsProtect);
        protect.performClick();
        // Tapping the switch opens a confirmation, which is accepted here before the backend is
        // polled.
        Account.confirm();
        Run.until(() -> insuranceSelected(), 10_000);
        // After the change is stored, the screen has set RESULT_OK for its caller.
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
    }

    @Test
    public void theSnsProtectInfoButtonOpensItsPage() throws Exception {
        assertEquals("asset://info_sns_protect.html", Run.infoPage(mailbox().findViewById(R.id.buttonSnsProtectInfo)));
    }

    /**
     * Scans the first stored mailbox for the service coded INSR and returns its isSelected flag.
     * It returns false when that service is missing, so the poll keeps waiting.
     */
    private static boolean insuranceSelected() {
        JsonObject box = Run.backend.state().mailboxes(Account.userId()).get(0);
        for (JsonElement service : box.getAsJsonArray("availableServices")) {
            JsonObject s = service.getAsJsonObject();
            if ("INSR".equals(s.get("code").getAsString())) return s.get("isSelected").getAsBoolean();
        }
        return false;
    }
}

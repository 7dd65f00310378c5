package com.galtaro.shopandshipmobile.ui.myaccount.addresses;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails.OfficeDetailsActivity;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The addresses screen from My account, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class AddressesActivityTest {

    @BeforeClass
    public static void standIns() throws Exception {
        Run.standIns();
    }

    @Before
    public void device() {
        Run.device();
    }

    private static String alias(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.textViewAddressAlias)).getText().toString();
    }

    private static long profileLong(String key) {
        JsonObject profile = Run.backend.state().profile(Account.userId());
        return profile.get(key).getAsLong();
    }

    @Test
    public void deliveryAddressesThenPickUpPointsAreListed() throws Exception {
        Activity screen = Account.fromAddresses();
        assertTrue(screen instanceof AddressesActivity);
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        assertEquals("Home", alias(list, 0));
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.textViewPrimary).getVisibility());
        assertEquals("Office", alias(list, 1));

        screen.findViewById(R.id.outletCV).performClick();
        Run.until(() -> list.getChildCount() > 0 && "Dubai Airport Freezone".equals(alias(list, 0)), 10_000);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mapRL).getVisibility());
    }
}

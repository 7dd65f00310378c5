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

@RunWith(RobolectricTestRunner.class)
public class DefaultDeliveryAddressTest {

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
    public void anotherDeliveryAddressBecomesTheDefault() throws Exception {
        Activity screen = Account.fromAddresses();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        list.getChildAt(1).findViewById(R.id.threeDotsIV).performClick();
        Account.pick(R.id.defaultAddress);
        Run.until(() -> profileLong("addressId") == 1002, 10_000);
        SharedPreferences prefs = screen.getSharedPreferences("myAppPreference", Context.MODE_PRIVATE);
        Run.until(() -> prefs.getLong("Address_ID", 0) == 1002, 10_000);
        assertEquals("Delivery", prefs.getString("Service_Type", null));
        assertEquals("Office is now set as your delivery address.", Account.toast());
    }
}

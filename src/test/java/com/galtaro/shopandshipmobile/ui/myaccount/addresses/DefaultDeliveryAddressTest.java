/*
 * Makes the second delivery address, Office with id 1002, the default from its row menu. It then
 * checks that the backend profile's addressId, Address_ID and Service_Type in myAppPreference, and
 * the toast all follow. The backend and the preferences each get their own wait, since both are
 * checked only once they change.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;
import start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DefaultDeliveryAddressTest extends Account {

    @Test
    public void anotherDeliveryAddressBecomesTheDefault() throws Exception {
        Activity screen = Account.fromAddresses();
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        Views.tap(list.getChildAt(1).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.defaultAddress);
        Run.until(() -> profileLong("addressId") == 1002, 10_000);
        SharedPreferences prefs = screen.getSharedPreferences("myAppPreference", Context.MODE_PRIVATE);
        Run.until(() -> prefs.getLong("Address_ID", 0) == 1002, 10_000);
        assertEquals("Delivery", prefs.getString("Service_Type", null));
        assertEquals("Office is now set as your delivery address.", Account.toast());
    }
}

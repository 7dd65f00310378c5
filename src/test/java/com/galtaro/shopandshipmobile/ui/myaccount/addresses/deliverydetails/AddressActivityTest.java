/*
 * Tests of the address edit screen, opened from the Office row's menu. A changed nickname must be
 * saved to the backend, with the screen closing and a toast. Trailing words kept at the end of the
 * address description must show in their own field and still end the description after a save.
 * field and alias read an address straight from Run.backend's state by its id.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses.deliverydetails;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;
import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;
import start.Run;
import start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AddressActivityTest extends Account {

    /**
     * Returns the named field of the user's address with that id, or null when no address has that
     * id; getAsString throws if the field is missing.
     */
    private static String field(long id, String name) {
        for (JsonObject address : Run.backend.state().addresses(Account.userId())) {
            if (address.get("id").getAsLong() == id) return address.get(name).getAsString();
        }
        return null;
    }

    private static String alias(long id) {
        return field(id, "alias");
    }

    /** The edit screen of the office address (1002), from its row's menu in My addresses. */
    private static Activity editOffice() throws Exception {
        // Office is the second row, so row 1's menu is opened, and the screen that starts must be
        // an AddressActivity.
        Activity addresses = Account.fromAddresses();
        RecyclerView list = addresses.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() == 2, 10_000);
        Views.tap(list.getChildAt(1).findViewById(R.id.threeDotsIV));
        Account.pick(R.id.editAddress);
        Activity screen = Account.next();
        assertTrue(screen instanceof AddressActivity);
        return screen;
    }

    @Test
    public void anEditedAddressIsSavedOnTheStandIn() throws Exception {
        Activity screen = editOffice();
        EditTextWithIcon nickname = screen.findViewById(R.id.editTextNickname);
        assertEquals("Office", nickname.getEditText().getText().toString());
        nickname.getEditText().setText("Head office");
        View save = screen.findViewById(R.id.btnSave);
        // Save is clicked only once it is enabled, waiting up to 5_000.
        Run.until(save::isEnabled, 5_000);
        save.performClick();
        // The wait covers both the backend alias and the screen finishing, so the toast is read
        // after the save has completed.
        Run.until(() -> "Head office".equals(alias(1002)) && screen.isFinishing(), 10_000);
        assertEquals("Address successfully edited", Account.toast());
    }

    @Test
    public void theWhat3wordsInTheDescriptionShowAndAreKeptOnSave() throws Exception {
        // The description is changed before the screen opens, so this test sets up the device and
        // signs the seed user in itself; fromAddresses then does both again.
        Run.device();
        App.getAppComponent().getRepository().login(Account.EMAIL, Account.PASSWORD).blockingGet();
        // The description ends with the words after two spaces, and only that last part must
        // appear in fenrovelET.
        App.getAppComponent().getRepository().updateAddress(UpdateAddressRequest.Companion.updateAddress(
                1002, "Office", "AE", "", "Dubai", "Dubai", "Business Bay, Bay Square  filled.count.soap", false)).blockingGet();
        Activity screen = editOffice();
        assertEquals("filled.count.soap", ((EditTextWithIcon) screen.findViewById(R.id.fenrovelET)).getEditText().getText().toString());
        ((EditTextWithIcon) screen.findViewById(R.id.editTextNickname)).getEditText().setText("Office");
        View save = screen.findViewById(R.id.btnSave);
        Run.until(save::isEnabled, 5_000);
        save.performClick();
        Run.until(screen::isFinishing, 10_000);
        // Only the end of the saved description is checked, so the save must keep those words at
        // its end.
        assertTrue(field(1002, "description").endsWith("filled.count.soap"));
    }
}

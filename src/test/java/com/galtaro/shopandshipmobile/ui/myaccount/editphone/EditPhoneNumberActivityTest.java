/*
 * Tests the phone-number screen. A two-digit number shows the incorrect-phone error, and a full
 * number saves, closes the screen, shows a toast and updates both the backend profile and the
 * session's user. The second test follows the save button as the number goes from valid to
 * invalid.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditPhoneNumberActivityTest extends Account {

    @Test
    public void aBadNumberIsRefusedAndAGoodOneIsSaved() throws Exception {
        Activity screen = Account.fromMyAccount(R.id.llUserPhoneNumber);
        assertTrue(screen instanceof EditPhoneNumberActivity);
        EditTextWithIcon current = screen.findViewById(R.id.currentMobileNo);
        assertEquals("+971501234567", current.getEditText().getText().toString());
        EditTextWithIcon number = screen.findViewById(R.id.newMobileNo);
        // Two digits cannot form a valid number, so the error row appears under the field.
        number.getEditText().setText("12");
        assertNotNull(Account.row(number, screen.getString(R.string.validation_error_incorrect_phone)));

        number.getEditText().setText("+971507654321");
        screen.findViewById(R.id.btnSaveMobileNo).performClick();
        Run.until(screen::isFinishing, 10_000);
        assertEquals("Your phone number was changed successfully", Account.toast());
        // The saved number is checked in two places, the backend profile and the session holder's
        // user, which must agree after the save.
        assertEquals("+971507654321", Run.backend.state().profile(Account.userId()).get("mobilePhone").getAsString());
        assertEquals("+971507654321", App.getAppComponent().getSessionHolder().getUser().getMobilePhone());
    }

    @Test
    public void saveIsOffUntilTheNumberIsValidAndOffAgainWhenItIsNot() throws Exception {
        Activity screen = Account.fromMyAccount(R.id.llUserPhoneNumber);
        View save = screen.findViewById(R.id.btnSaveMobileNo);
        assertFalse(save.isEnabled());
        EditTextWithIcon number = screen.findViewById(R.id.newMobileNo);
        number.getEditText().setText("+971507654321");
        assertTrue(save.isEnabled());
        // Save turns back off as soon as the number is invalid again.
        number.getEditText().setText("12");
        assertFalse(save.isEnabled());
    }
}

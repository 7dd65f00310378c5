/*
 * Exercises the change-password screen. The first test fills current, new and confirm fields, sees
 * a mismatch error, saves, then proves through the repository that the old password fails and the
 * new one logs in. The second follows the save button and the rule indicators as the new password
 * gains and loses a capital letter and a special character; indicators are read by text colour,
 * warm grey for an unmet rule and medium green for a met one.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.changepassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ChangePasswordActivityTest extends Account {

    @Test
    public void theNewPasswordIsSavedAndOnlyItLogsIn() throws Exception {
        Activity screen = Account.fromMyAccount(R.id.llChangePassword);
        assertTrue(screen instanceof ChangePasswordActivity);
        EditTextWithIcon current = screen.findViewById(R.id.currentPassword);
        EditTextWithIcon fresh = screen.findViewById(R.id.newPassword);
        EditTextWithIcon confirm = screen.findViewById(R.id.confirmNewPassword);
        // Focusing the new-password field brings up the rules view.
        fresh.getEditText().requestFocus();
        assertEquals(View.VISIBLE, screen.findViewById(R.id.passwordRulesView).getVisibility());
        current.getEditText().setText(Account.PASSWORD);
        fresh.getEditText().setText("Parcel#2025new");
        // Confirm differs from new by its suffix, so the mismatch error row must appear.
        confirm.getEditText().setText("Parcel#2025");
        assertNotNull(Account.row(confirm, screen.getString(R.string.validation_error_password_mismatched)));
        confirm.getEditText().setText("Parcel#2025new");
        assertTrue(screen.findViewById(R.id.btnSavePassword).isEnabled());

        screen.findViewById(R.id.btnSavePassword).performClick();
        Run.until(screen::isFinishing, 10_000);
        assertEquals("Your password was changed successfully", Account.toast());
        // Login with the old password must fail; blockingGet rethrows the failure as a
        // RuntimeException, which is caught as the expected outcome.
        try {
            App.getAppComponent().getRepository().login(Account.EMAIL, Account.PASSWORD).blockingGet();
            fail("the old password still logs in");
        } catch (RuntimeException expected) {
        }
        // The new password logs in and returns the same user's email.
        assertEquals(Account.EMAIL, App.getAppComponent().getRepository().login(Account.EMAIL, "Parcel#2025new").blockingGet().getEmail());
    }

    @Test
    public void saveStaysOffWhileTheNewPasswordBreaksARule() throws Exception {
        Activity screen = Account.fromMyAccount(R.id.llChangePassword);
        View save = screen.findViewById(R.id.btnSavePassword);
        EditTextWithIcon fresh = screen.findViewById(R.id.newPassword);
        EditTextWithIcon confirm = screen.findViewById(R.id.confirmNewPassword);
        assertFalse(save.isEnabled());
        // A lowercase password misses the capital rule, so save stays off even though both fields
        // match.
        fresh.getEditText().setText("parcel#2025");
        confirm.getEditText().setText("parcel#2025");
        assertFalse(save.isEnabled());
        TextView capital = screen.findViewById(R.id.textViewValidatorAtLeastOneCapitalLetter);
        TextView number = screen.findViewById(R.id.textViewValidatorAtLeastOneNumber);
        assertEquals(screen.getColor(R.color.warm_grey_two), capital.getCurrentTextColor());
        assertEquals(screen.getColor(R.color.medium_green), number.getCurrentTextColor());
        fresh.getEditText().setText("Parcel#2025");
        assertEquals(screen.getColor(R.color.medium_green), capital.getCurrentTextColor());
        confirm.getEditText().setText("Parcel#2025");
        assertTrue(save.isEnabled());
        // Without the # the password breaks a rule again, so save turns off.
        fresh.getEditText().setText("Parcel2025");
        assertFalse(save.isEnabled());
    }
}

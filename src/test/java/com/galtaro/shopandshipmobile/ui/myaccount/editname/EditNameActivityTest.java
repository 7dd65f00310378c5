/*
 * Checks that name and email are read-only in My Account: the name screen shows the seeded names
 * in disabled fields and closes itself when a change request comes back with RESULT_OK, and the
 * email screen shows the account email in a disabled field.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.editname;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.myaccount.editemail.EditEmailActivity;
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EditNameActivityTest extends Account {

    @Test
    public void nameAndEmailAreShownReadOnlyAndASentRequestClosesTheScreen() throws Exception {
        Activity screen = Account.fromMyAccount(R.id.llUserName);
        assertTrue(screen instanceof EditNameActivity);
        EditTextWithIcon first = screen.findViewById(R.id.firstNameEditText);
        EditTextWithIcon last = screen.findViewById(R.id.lastNameEditText);
        assertEquals("Sam", first.getEditText().getText().toString());
        assertEquals("Tester", last.getEditText().getText().toString());
        assertFalse(first.getEditText().isEnabled());

        screen.findViewById(R.id.buttonSubmitRequest).performClick();
        // The request screen is not run; its Intent is taken and an OK result is handed straight
        // back.
        Intent request = shadowOf(screen).getNextStartedActivity();
        assertEquals(SubmitRequestActivity.class.getName(), request.getComponent().getClassName());
        shadowOf(screen).receiveResult(request, Activity.RESULT_OK, null);
        // An OK result from the request finishes the name screen.
        assertTrue(screen.isFinishing());

        Activity email = Account.fromMyAccount(R.id.llUserEmail);
        assertTrue(email instanceof EditEmailActivity);
        EditTextWithIcon address = email.findViewById(R.id.emailEditText);
        assertEquals(Account.EMAIL, address.getEditText().getText().toString());
        assertFalse(address.getEditText().isEnabled());
    }
}

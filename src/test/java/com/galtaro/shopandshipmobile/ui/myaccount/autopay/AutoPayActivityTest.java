/*
 * Checks the Auto Pay screen reached from payment options: one test turns Auto Pay on and then
 * off, confirming each change in the backend state and by toast; the other shows that an account
 * with no saved payment option is asked to add one and stays off. Both wait for the Auto Pay row,
 * then for the loading dialog to go, before touching the switch.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.autopay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.CompoundButton;

import com.galtaro.shopandshipmobile.ui.myaccount.Account;

import net.galtaro.sas.R;
import start.Run;
import start.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AutoPayActivityTest extends Account {

    @Test
    public void autoPayIsTurnedOnAndOffOnTheStandIn() throws Exception {
        Activity options = Account.fromMyAccount(R.id.llEditPaymentOptions);
        // The Auto Pay row is awaited as visible before it is clicked.
        Run.until(() -> options.findViewById(R.id.llAutoPay).getVisibility() == View.VISIBLE, 10_000);
        options.findViewById(R.id.llAutoPay).performClick();
        Activity screen = Account.next();
        assertTrue(screen instanceof AutoPayActivity);
        CompoundButton autoPay = screen.findViewById(R.id.switchSnsProtect);
        // Waits for the steps info to be hidden before the switch is read.
        Run.until(() -> screen.findViewById(R.id.stepsInfo).getVisibility() == View.GONE, 10_000);
        // the switch listens once the options are in too: the loading dialog is gone
        Run.until(() -> !(ShadowDialog.getLatestDialog() instanceof mvp2.LoadingDialog) || !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        assertFalse(autoPay.isChecked());
        // Tapping the row shows the agreement text; the switch itself is tapped next.
        Views.tap(screen.findViewById(R.id.llAutoPay));
        assertTrue(screen.findViewById(R.id.autoAgreementTxt).isShown());
        Views.tap(autoPay);
        // Turning on raises a confirmation; the backend is checked only after confirm is pressed.
        assertEquals("All your shipping charges will be paid automatically using your saved payment option.", Account.dialogMessage());
        Account.confirm();
        Run.until(() -> Run.backend.state().autoPayEnabled(Account.userId()), 10_000);
        Run.until(() -> "Auto Pay activated successfully.".equals(Account.toast()), 10_000);
        // Turning off goes through a confirmation dialog as well.
        Views.tap(autoPay);
        Account.confirm();
        Run.until(() -> !Run.backend.state().autoPayEnabled(Account.userId()), 10_000);
        Run.until(() -> "Auto Pay deactivated successfully.".equals(Account.toast()), 10_000);
    }

    @Test
    public void turningOnWithoutAPaymentMethodAsksForOneFirst() throws Exception {
        // A freshly created account has no cards, which is the case this test needs.
        String email = "no.cards@example.com";
        String userId = Account.newAccount("AE", email, "+971505550301");
        Activity options = Account.fromMyAccount(email, R.id.llEditPaymentOptions);
        Run.until(() -> options.findViewById(R.id.llAutoPay).getVisibility() == View.VISIBLE, 10_000);
        options.findViewById(R.id.llAutoPay).performClick();
        Activity screen = Account.next();
        // the account's options are in once the loading dialog is gone
        Run.until(() -> !(ShadowDialog.getLatestDialog() instanceof mvp2.LoadingDialog) || !ShadowDialog.getLatestDialog().isShowing(), 10_000);
        CompoundButton autoPay = screen.findViewById(R.id.switchSnsProtect);
        Views.tap(autoPay);
        assertEquals("To activate Auto Pay, please add payment option.", Account.dialogMessage());
        // The switch stays unchecked while the dialog asks for a payment option, and confirming
        // the dialog leaves Auto Pay off in the backend.
        assertFalse(autoPay.isChecked());
        Account.confirm();
        assertFalse(Run.backend.state().autoPayEnabled(userId));
    }
}

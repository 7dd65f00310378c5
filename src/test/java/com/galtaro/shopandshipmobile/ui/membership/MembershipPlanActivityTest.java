/*
 * Checks the plan screen opened from the drawer's plan entry. One test sees auto-renew on for the
 * seed user, unticks it, confirms the dialog and waits until the test backend stores it as off.
 * The other creates a new account, gives it a plan through the repository, and checks that both
 * info controls open the plans page.
 */
package com.galtaro.shopandshipmobile.ui.membership;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckBox;

import androidx.fragment.app.Fragment;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.Repository;
import com.galtaro.shopandshipmobile.data.repository.network.model.NewPayPalRequest;
import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.google.android.material.navigation.NavigationView;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Run;
import start.WithStandIns;

/** The plan screen, opened from the drawer's plan entry. */
@RunWith(RobolectricTestRunner.class)
public class MembershipPlanActivityTest extends WithStandIns {

    @Test
    public void autoRenewShownOnAndTurnedOffAfterTheConfirmation() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        NavigationView navigation = main.findViewById(R.id.nav_view);
        main.onNavigationItemSelected(navigation.getMenu().findItem(R.id.nav_sns_flex));
        MembershipPlanActivity plan = (MembershipPlanActivity) Run.followStarted();
        CheckBox autoRenew = plan.findViewById(R.id.checkboxAutoRenew);
        // The box becomes ticked only after the user's plan has loaded, so the test waits up to
        // ten seconds.
        Run.until(autoRenew::isChecked, 10_000);

        // Unticking asks for confirmation first. The box is expected off only after the dialog is
        // confirmed and the backend has been updated.
        autoRenew.performClick();
        Run.until(() -> plan.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null, 5_000);
        Fragment dialog = plan.getSupportFragmentManager().findFragmentByTag("fragment_dialog");
        // The fragment exists before its view does, so the test waits for the view before tapping.
        Run.until(() -> dialog.getView() != null, 5_000);
        dialog.getView().findViewById(R.id.buttonPositive).performClick();
        // The backend keys its state by user id, which is looked up here from the email.
        String userId = Run.backend.state().userId(LoggedIn.EMAIL);
        // The poll reads the backend rather than the box, so the assertion below shows the screen
        // agrees with what was stored.
        Run.until(() -> !Run.backend.state().autoRenewEnabled(userId), 10_000);
        assertFalse(autoRenew.isChecked());
    }

    @Test
    public void aBasicMemberOpensThePlansPageFromBothInfoButtons() throws Exception {
        String email = "basic.member@example.com";
        // Registers a fresh account for this test only. It is then logged in with
        // Account.PASSWORD.
        Account.newAccount("AE", email, "+971505550302");
        Repository repository = App.getAppComponent().getRepository();
        repository.login(email, Account.PASSWORD).blockingGet();
        // Pays for plan 1 through the PayPal call with no request data, so the account holds a
        // plan before the screen opens.
        repository.paySubscriptionByPayPal(1L, null, false, false, false, (NewPayPalRequest) null).blockingGet();
        MembershipPlanActivity plan = (MembershipPlanActivity) Account.fromDrawer(email, R.id.nav_sns_flex);
        // The plans info block is shown only once the plan has loaded.
        Run.until(() -> plan.findViewById(R.id.linearLayoutPlansInfo).isShown(), 10_000);
        // Run.infoPage gives the page each control opens, and both controls must lead to the same
        // asset page.
        assertEquals("asset://info_plans.html", Run.infoPage(plan.findViewById(R.id.buttonPlansInfo)));
        assertEquals("asset://info_plans.html", Run.infoPage(plan.findViewById(R.id.imgMembershipInfo)));
    }
}

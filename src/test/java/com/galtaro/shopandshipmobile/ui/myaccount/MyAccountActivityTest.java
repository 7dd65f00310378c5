/*
 * Tests of the My account screen, reached through Account.fromDrawer: the seed user's summary, the
 * push switch when the backend accepts it and when it refuses it, a profile created by sign-up
 * alone, sign-out, and the delete-account link. Each test waits with Run.until on the screen or on
 * Run.backend's state and never assumes when a reply arrives.
 */
package com.galtaro.shopandshipmobile.ui.myaccount;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.TextView;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;

import net.galtaro.sas.R;
import start.Run;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My account from the drawer, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest extends Account {

    @Test
    public void summaryShowsTheUserAndTheAddressCount() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_my_account);
        assertTrue(screen instanceof MyAccountActivity);
        TextView addresses = screen.findViewById(R.id.tvUserAddresses);
        // The wait is on the address count starting with 2, which is the seed user's two
        // addresses; the name, email and phone are then asserted with no further wait.
        Run.until(() -> addresses.getText().toString().startsWith("2"), 10_000);
        assertEquals("Sam Tester", ((TextView) screen.findViewById(R.id.tvUserName)).getText().toString());
        assertEquals(Account.EMAIL, ((TextView) screen.findViewById(R.id.tvUserEmail)).getText().toString());
        assertEquals("+971501234567", ((TextView) screen.findViewById(R.id.tvUserPhoneNumber)).getText().toString());
    }

    @Test
    public void pushSwitchSubscribesAndUnsubscribesThisDevice() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_my_account);
        CompoundButton push = screen.findViewById(R.id.switchPushNotifications);
        // Each click is followed by a wait on both the backend's device list and the switch being
        // enabled again, so the next click is never made while the switch is disabled.
        Run.until(push::isEnabled, 10_000);
        assertFalse(push.isChecked());
        push.performClick();
        // After the first click the device list must contain this entry, and after the second
        // click it must be empty.
        Run.until(() -> Run.backend.state().pushDevices(Account.userId()).contains("robolectric-device") && push.isEnabled(), 10_000);
        push.performClick();
        Run.until(() -> Run.backend.state().pushDevices(Account.userId()).isEmpty() && push.isEnabled(), 10_000);
        assertFalse(push.isChecked());
    }

    @Test
    public void aProfileWithoutServiceTypeAddressOrBranchIsShownWithoutAnError() throws Exception {
        String email = "no.service@example.com";
        // The account is made through newAccount alone, so its profile has no service type,
        // address or branch set.
        Account.newAccount("AE", email, "+971505550601");
        List<Throwable> errors = new ArrayList<>();
        // Errors that would reach RxJava's global handler are collected instead, so the test can
        // assert there were none; the finally block clears the handler again.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            Activity screen = Account.fromDrawer(email, R.id.nav_my_account);
            TextView shown = screen.findViewById(R.id.tvUserEmail);
            // The wait checks both the static profile and the email shown on screen, so the screen
            // must have loaded this account and not the profile of an earlier sign-in.
            Run.until(() -> MyAccountActivity.Companion.getProfile() != null
                    && email.equals(MyAccountActivity.Companion.getProfile().getEmail()) && email.contentEquals(shown.getText()), 10_000);
            // On a device, an error that reaches RxJava's global handler ends the app.
            assertEquals(Collections.emptyList(), errors);
        } finally {
            RxJavaPlugins.setErrorHandler(null);
        }
    }

    @Test
    public void signOutAfterConfirmingGoesBackToOnboarding() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_my_account);
        screen.findViewById(R.id.buttonLogOut).performClick();
        Account.confirm();
        // The screen finishing is the sign that the confirmed sign-out has run. The next intent is
        // then read from the application, and the session must hold no user.
        Run.until(screen::isFinishing, 10_000);
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertNull(App.getAppComponent().getSessionHolder().getUser());
    }

    @Test
    public void deleteAccountLinkOpensThePrivacyRequestPage() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_my_account);
        // The link starts an ACTION_VIEW intent straight from this screen, so it is read from the
        // screen's shadow and not through Account.next.
        screen.findViewById(R.id.tvDeleteAccount).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, next.getAction());
        assertEquals("https://www.shipping.example/en/support/submit-privacy-request", next.getDataString());
    }

    @Test
    public void pushSwitchErrorTurnsItOffWithTheMessage() throws Exception {
        Activity screen = Account.fromDrawer(R.id.nav_my_account);
        CompoundButton push = screen.findViewById(R.id.switchPushNotifications);
        Run.until(push::isEnabled, 10_000);
        // the session is ended on the backend (signed out there): the subscribe call and its token refresh are refused
        App.getAppComponent().getRepository().logOut().blockingAwait();
        // logOut is awaited before the click, so the subscribe call is refused. The toast must
        // carry the backend's error text, the switch must be back off and the backend must hold no
        // device.
        push.performClick();
        Run.until(() -> Account.toast() != null && push.isEnabled(), 10_000);
        assertEquals("The refresh token is invalid or has expired.", Account.toast());
        assertFalse(push.isChecked());
        assertTrue(Run.backend.state().pushDevices(Account.userId()).isEmpty());
    }
}

/*
 * Checks where SplashActivity sends the user for each kind of stored session: none, a valid one,
 * one whose account needs an identity document, one from an unfinished sign-up, and one whose
 * refresh token is rejected. Each test first sets up the session through the app's repository or
 * preferences, then splashGoesTo launches the splash and returns the first activity it starts.
 * Tests that end logged out also check that the stored user is cleared.
 */
package com.galtaro.shopandshipmobile.ui.splash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.LoginResponse;
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPersonalRequest;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity;

import net.galtaro.sas.R;

import start.Run;
import start.WithStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The launcher: where SplashActivity goes from the stored session. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest extends WithStandIns {
    /**
     * The password for every login here, so the accounts must have been created with it.
     */
    private static final String PASSWORD = "Parcel#2024";

    private final Application app = RuntimeEnvironment.getApplication();


    /** Logs in through the app's repository, which stores the session as a login does. */
    private static LoginResponse logIn(String email) {
        return App.getAppComponent().getRepository().login(email, PASSWORD).blockingGet();
    }

    /**
     * Polls the application's queue of started activities for up to ten seconds; the one-slot
     * array carries the polled intent out of the lambda.
     */
    private Intent splashGoesTo(Intent launch) throws Exception {
        Run.launch(launch);
        Intent[] next = new Intent[1];
        Run.until(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null, 10_000);
        return next[0];
    }

    @Test
    public void noStoredSessionOpensOnBoarding() throws Exception {
        Intent next = splashGoesTo(new Intent(app, SplashActivity.class));
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void validSessionIsRefreshedAndOpensMainWithTheLaunchExtras() throws Exception {
        // Keeps the token from login so the test can see that the splash replaced it.
        String oldRefreshToken = logIn("sam.tester@example.com").getRefreshToken();
        Intent next = splashGoesTo(new Intent(app, SplashActivity.class).putExtra("identifier", "DXB2040001"));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // Extras on the launch intent are forwarded to MainActivity.
        assertEquals("DXB2040001", next.getStringExtra("identifier"));
        assertNotEquals(oldRefreshToken, App.getAppComponent().getSessionHolder().getRefreshToken());
    }

    @Test
    public void accountThatMustUploadAnIdOpensUploadId() throws Exception {
        String email = "id.required@example.com";
        String userId = Account.newAccount("AE", email, "+971505550101");
        Run.backend.state().setIdentificationDocumentRequired(userId, true);
        logIn(email);
        Intent next = splashGoesTo(new Intent(app, SplashActivity.class));
        assertEquals(UploadIdActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpLeftUnfinishedLogsOutAndOpensOnBoarding() throws Exception {
        String email = "unfinished@example.com";
        // Creating the user with only the personal data leaves the sign-up unfinished.
        App.getAppComponent().getRepository().createUser(new SignUpPersonalRequest(
                "AE", "Una", "Finished", email, "+971505550102", PASSWORD)).blockingGet();
        logIn(email);
        Intent next = splashGoesTo(new Intent(app, SplashActivity.class));
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        // Polled rather than asserted at once, since the stored user may be cleared after the next
        // activity has started.
        Run.until(() -> App.getAppComponent().getPreferencesManager().getLoggedInUser() == null, 10_000);
        assertNull(App.getAppComponent().getSessionHolder().getUser());
    }

    @Test
    public void refreshRejectedLogsOutShowsTheErrorAndOpensOnBoarding() throws Exception {
        LoginResponse session = logIn("sam.tester@example.com");
        // The stored refresh token is overwritten with a different value, so the refresh is
        // expected to fail.
        session.setRefreshToken("revoked");
        App.getAppComponent().getPreferencesManager().setLoggedInUser(session);
        Intent next = splashGoesTo(new Intent(app, SplashActivity.class));
        assertEquals(OnBoardingActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(app.getString(R.string.on_restoring_session_has_been_failed), ShadowToast.getTextOfLatestToast());
        assertNull(App.getAppComponent().getPreferencesManager().getLoggedInUser());
    }
}

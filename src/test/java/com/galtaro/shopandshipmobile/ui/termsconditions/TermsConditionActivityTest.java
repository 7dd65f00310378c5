/*
 * Checks the terms screen for a newly created, logged-in account. Next stays disabled until the
 * agreement box is checked, then opens MainActivity and records the agreement on the backend
 * profile. Pressing back logs out to onboarding instead. logInNewAccount creates the account and
 * logs in through the repository, and each test uses its own email and phone.
 */
package com.galtaro.shopandshipmobile.ui.termsconditions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.widget.CheckBox;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;

import net.galtaro.sas.R;

import start.Run;
import start.WithStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Terms and conditions, as the main screen opens it for a logged-in account. */
@RunWith(RobolectricTestRunner.class)
public class TermsConditionActivityTest extends WithStandIns {
    private final Application app = RuntimeEnvironment.getApplication();


    private String logInNewAccount(String email, String phone) {
        // The user id is returned so the test can read the profile afterwards.
        String userId = Account.newAccount("AE", email, phone);
        App.getAppComponent().getRepository().login(email, Account.PASSWORD).blockingGet();
        return userId;
    }

    @Test
    public void theBoxEnablesNextWhichConfirmsTheAgreementAndOpensMain() throws Exception {
        String userId = logInNewAccount("terms.next@example.com", "+971505550301");
        Activity terms = Run.launch(TermsConditionActivity.Companion.createIntent(app, null));
        assertFalse(terms.findViewById(R.id.buttonNext).isEnabled());
        // Heights above zero show that the layout leaves room for both views.
        assertTrue("the box and Next get room", terms.findViewById(R.id.agreeCB).getHeight() > 0
                && terms.findViewById(R.id.buttonNext).getHeight() > 0);

        ((CheckBox) terms.findViewById(R.id.agreeCB)).setChecked(true);
        // Checking the box alone enables Next.
        assertTrue(terms.findViewById(R.id.buttonNext).isEnabled());
        terms.findViewById(R.id.buttonNext).performClick();

        assertEquals(MainActivity.class.getName(), Run.started().getComponent().getClassName());
        // The agreement must reach the backend profile, not only the screen.
        assertTrue(Run.backend.state().profile(userId).get("confirmedAgreement").getAsBoolean());
    }

    @Test
    public void backLogsOut() throws Exception {
        logInNewAccount("terms.back@example.com", "+971505550302");
        Activity terms = Run.launch(TermsConditionActivity.Companion.createIntent(app, null));
        // Back on this screen logs out instead of returning, so onboarding starts and the stored
        // user is gone.
        terms.onBackPressed();
        assertEquals(OnBoardingActivity.class.getName(), Run.started().getComponent().getClassName());
        assertNull(App.getAppComponent().getPreferencesManager().getLoggedInUser());
    }
}

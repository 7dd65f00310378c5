/*
 * Drives the sign-up wizard against the test backend, with SignUpSteps doing the common steps.
 * personal fills and sends the first step and returns the email it used. plan picks a plan,
 * address fills the address step, and pay pays by card and returns the next intent. The steps must
 * run in that order, since each one works on the fragment the previous step leads to. Assertions
 * read both the wizard's views and Run.backend.state(), whose users, profiles, addresses,
 * subscriptions and newsletter sign-ups are looked up by email or user id.
 */
package com.galtaro.shopandshipmobile.ui.signup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.fenrovel.FenroVelActivity;
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import start.Run;
import start.Views;
import start.WithStandIns;

/** The sign-up wizard from the start (onboarding → Sign up) against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SignUpActivityTest extends WithStandIns {

    /**
     * Runs before every test; a test that needs another country calls networkCountry again, and
     * that later call is the one in effect.
     */
    @Before
    public void networkCountry() {
        SignUpSteps.networkCountry("ae");
    }

    @Test
    public void backGoesAStepBackAndFromTheFirstStepAsksThenLogsOut() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        StepView steps = a.findViewById(R.id.stepView);
        SignUpSteps.personal(a);
        // After the personal step, the step indicator is at index 1.
        assertEquals(1, steps.getSelectedIndex());

        a.onBackPressed();
        // Back from the plan step returns to the personal fragment and moves the indicator back to
        // 0.
        Run.until(() -> SignUpSteps.step(a) instanceof app.signup.SignUpPersonalFragment, 5000);
        assertEquals(0, steps.getSelectedIndex());

        a.onBackPressed();
        // Back on the first step does not leave at once; it shows a dialog tagged fragment_dialog
        // with the exit message.
        Run.until(() -> a.getSupportFragmentManager().findFragmentByTag("fragment_dialog") != null, 5000);
        View dialog = a.getSupportFragmentManager().findFragmentByTag("fragment_dialog").getView();
        assertTrue(SignUpSteps.shows(dialog, a.getString(R.string.message_exit_from_sign_up_after_short_signup)));
        // Confirming finishes the wizard and leaves no session user, even though the personal step
        // had logged the new account in.
        dialog.findViewById(R.id.buttonPositive).performClick();
        Run.until(a::isFinishing, 5000);
        assertEquals(null, App.getAppComponent().getSessionHolder().getUser());
    }

    @Test
    public void personalDetailsMakeTheAccountAndLogIn() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        String email = SignUpSteps.personal(a);

        // The backend must now hold a user for the email the personal step used, with first name
        // Nora and country AE.
        String userId = Run.backend.state().userId(email);
        assertNotNull(userId);
        JsonObject profile = Run.backend.state().profile(userId);
        assertEquals("Nora", profile.get("firstName").getAsString());
        assertEquals("AE", profile.get("countryCode").getAsString());
        // The session user is the account just made, so the personal step also logs in.
        assertEquals(email, App.getAppComponent().getSessionHolder().getUser().getEmail());
    }

    @Test
    public void eachPersonalFieldRefusesBadInputWithTheAppsMessage() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        View root = SignUpSteps.step(a).getView();
        // Each of the four fields gets input it refuses; the password confirmation differs from
        // the password by a single character.
        SignUpSteps.type(root, R.id.editTextEmail, "not-an-email");
        SignUpSteps.type(root, R.id.editTextMobile, "12");
        SignUpSteps.type(root, R.id.editTextPassword, "password");
        SignUpSteps.type(root, R.id.editTextPasswordConfirm, "passw0rd");
        // All four messages must be shown together within 5000, and Next stays disabled while they
        // are.
        Run.until(() -> SignUpSteps.shows(root, a.getString(R.string.validation_error_incorrect_email))
                && SignUpSteps.shows(root, a.getString(R.string.validation_error_incorrect_phone))
                && SignUpSteps.shows(root, a.getString(R.string.validation_error_incorrect_password))
                && SignUpSteps.shows(root, a.getString(R.string.validation_error_password_mismatched)), 5000);
        assertFalse(root.findViewById(R.id.btnNext).isEnabled());
    }

    @Test
    public void aCountryWithoutServiceTakesAnEmailForTheStandIn() throws Exception {
        // Overrides the @Before country with "us", for which the wizard shows its no-service
        // content instead of the form.
        SignUpSteps.networkCountry("us");
        SignUpActivity a = SignUpSteps.open();
        View root = SignUpSteps.step(a).getView();
        Run.until(() -> root.findViewById(R.id.viewContentNoService).getVisibility() == View.VISIBLE, 10_000);
        String email = SignUpSteps.newEmail();
        SignUpSteps.type(root, R.id.editTextEmailWait, email);
        // Submit is clicked only after it turns enabled for the typed email.
        Run.until(() -> root.findViewById(R.id.buttonSubmit).isEnabled(), 5000);
        root.findViewById(R.id.buttonSubmit).performClick();
        // The backend's newsletter list, taken as text, must contain the email and the country
        // code US.
        Run.until(() -> Run.backend.state().newsletterSignUps().toString().contains(email), 10_000);
        assertTrue(Run.backend.state().newsletterSignUps().toString().contains("US"));
    }

    @Test
    public void thePlanChosenIsCarriedToTheAddressStep() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        SignUpSteps.personal(a);
        SignUpSteps.plan(a, 1);
        // Choosing plan 1 moves the indicator to 2, the address step.
        assertEquals(2, ((StepView) a.findViewById(R.id.stepView)).getSelectedIndex());
        // A height above zero means layout gave the scroll view space below the step indicator.
        assertTrue("the step's form gets room below the steps", a.findViewById(R.id.scrollView).getHeight() > 0);
    }

    /** In the address step, picks Business Bay Locker from the lockers screen. */
    private static void pickLocker(SignUpActivity a, View root) throws Exception {
        // The locker field starts the lockers screen for a result; the helper launches it from the
        // recorded intent and returns its result to the wizard.
        root.findViewById(R.id.lockerET).performClick();
        Intent pickLocker = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity lockers = Run.launch(pickLocker);
        RecyclerView lockerList = lockers.findViewById(R.id.lockerRV);
        // Rows load asynchronously, so the row is clicked only after it appears.
        Run.until(() -> Views.withText(lockerList, "Business Bay Locker") != null, 10_000);
        Views.withText(lockerList, "Business Bay Locker").performClick();
        shadowOf(a).receiveResult(pickLocker, shadowOf(lockers).getResultCode(), shadowOf(lockers).getResultIntent());
    }

    @Test
    public void aPickedLockerAndWhat3wordsShowInTheAddressStepAtOnce() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        SignUpSteps.personal(a);
        SignUpSteps.plan(a, 1);
        View root = SignUpSteps.step(a).getView();
        pickLocker(a, root);
        assertEquals("Business Bay Locker", SignUpSteps.firstEditText(root.findViewById(R.id.lockerET)).getText().toString());
        // After the clear icon is tapped, the locker field must be empty.
        Views.tap(root.findViewById(R.id.clearLockerIV));
        assertEquals("", SignUpSteps.firstEditText(root.findViewById(R.id.lockerET)).getText().toString());

        root.findViewById(R.id.fenrovelET).performClick();
        Intent pickWords = shadowOf(a).getNextStartedActivityForResult().intent;
        // The words screen is launched from the recorded intent, and its toolbar SearchView gets
        // the query with submit set to true, so suggestions come from a search for those words.
        FenroVelActivity words = (FenroVelActivity) Run.launch(pickWords);
        ((android.widget.SearchView) words.getMenu().findItem(R.id.search).getActionView()).setQuery("velvet.orbit.cane", true);
        RecyclerView suggestions = words.findViewById(R.id.fenrovelRV);
        Run.until(() -> Views.withText(suggestions, "Sharjah, Sharjah") != null, 10_000);
        Views.withText(suggestions, "Sharjah, Sharjah").performClick();
        shadowOf(a).receiveResult(pickWords, shadowOf(words).getResultCode(), shadowOf(words).getResultIntent());
        // The field takes the words of the chosen suggestion, which differ from the typed query.
        assertEquals("velvet.orbit.canes", SignUpSteps.firstEditText(root.findViewById(R.id.fenrovelET)).getText().toString());
    }

    @Test
    public void backFromThePaymentStepShowsThePickedLockerAsItWas() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        SignUpSteps.personal(a);
        SignUpSteps.plan(a, 1);
        pickLocker(a, SignUpSteps.step(a).getView());
        SignUpSteps.address(a);
        // SignUpSteps.until waits on this activity until the payment fragment is the current step.
        SignUpSteps.until(a, () -> SignUpSteps.step(a) instanceof com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment);
        a.onBackPressed();
        // Going back shows the address step again, and both the picked locker and the typed
        // address must still be there.
        SignUpSteps.until(a, () -> SignUpSteps.step(a) instanceof signup.address.AddressFragment);
        View root = SignUpSteps.step(a).getView();
        assertEquals("Business Bay Locker", SignUpSteps.firstEditText(root.findViewById(R.id.lockerET)).getText().toString());
        assertEquals("Villa 12, Al Wasl Road", SignUpSteps.firstEditText(root.findViewById(R.id.editTextAddress)).getText().toString());
    }

    @Test
    public void thePlanAndPaymentStepsInfoButtonsOpenTheirPages() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        SignUpSteps.personal(a);
        // Run.infoPage gives the page each info button opens; the plan step and the payment step
        // both link to the same plans page.
        assertEquals("asset://info_plans.html", Run.infoPage(SignUpSteps.step(a).getView().findViewById(R.id.buttonPlansInfo)));
        SignUpSteps.plan(a, 1);
        SignUpSteps.address(a);
        SignUpSteps.until(a, () -> SignUpSteps.step(a) instanceof com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment);
        View payment = SignUpSteps.step(a).getView();
        assertEquals("asset://info_plans.html", Run.infoPage(payment.findViewById(R.id.buttonPlansInfo)));
        assertEquals("asset://info_auto_payment.html", Run.infoPage(payment.findViewById(R.id.buttonAutoPaymentInfo)));
        assertEquals("asset://info_auto_renew.html", Run.infoPage(payment.findViewById(R.id.buttonAutoRenewInfo)));
    }

    @Test
    public void theAddressGoesToTheStandInAndThePaymentStepFollows() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        String email = SignUpSteps.personal(a);
        SignUpSteps.plan(a, 1);
        SignUpSteps.address(a);
        // The payment fragment appears only after the address is sent, so this wait allows up to
        // 10_000.
        Run.until(() -> SignUpSteps.step(a) instanceof com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment, 10_000);

        // The first address the backend stores for the new user must have city Dubai and contain
        // the street line typed in the address step.
        JsonObject address = Run.backend.state().addresses(Run.backend.state().userId(email)).get(0);
        assertEquals("Dubai", address.get("city").getAsString());
        assertTrue(address.toString().contains("Villa 12, Al Wasl Road"));
    }

    @Test
    public void aCardPaymentPaysThePlanOnTheStandInAndOpensUploadId() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        String email = SignUpSteps.personal(a);
        SignUpSteps.plan(a, 1);
        SignUpSteps.address(a);
        // pay completes the card payment and returns the intent the wizard starts next, which must
        // be for UploadIdActivity.
        Intent next = SignUpSteps.pay(a);
        assertEquals(UploadIdActivity.class.getName(), next.getComponent().getClassName());
        String userId = Run.backend.state().userId(email);
        // The backend holds exactly one subscription for the user, and its text must include 2.
        assertEquals(1, Run.backend.state().subscriptions(userId).size());
        assertTrue(Run.backend.state().subscriptions(userId).get(0).toString().contains("2"));
    }
}

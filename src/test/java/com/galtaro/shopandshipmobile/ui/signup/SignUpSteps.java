/*
 * Drives the sign-up flow end to end under Robolectric, the way a user would. open() goes from
 * onboarding to SignUpActivity. personal, plan, address and pay then each fill one step, tap Next
 * and wait for the following step, so they must be called in that order on the same activity. The
 * step shown is always read back from the fragment in R.id.fragmentHolder, and waits go through
 * Run.until or the local until, which adds the latest toast and step to a timeout. The view
 * helpers find EditTexts and text by walking the view tree depth first, and networkCountry must
 * run before open so the personal step can preselect the country it waits for.
 */
package com.galtaro.shopandshipmobile.ui.signup;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;

import net.galtaro.sas.R;

import org.robolectric.RuntimeEnvironment;

import start.Run;

/** Walks the sign-up from the start (onboarding → Sign up) through the app's own screens. */
public final class SignUpSteps {
    /**
     * Typed into both password fields by personal, and used by other tests to log in with the
     * accounts they create.
     */
    public static final String PASSWORD = "Parcel#2024";
    /**
     * Only newEmail changes it; together with the clock it keeps generated addresses distinct.
     */
    private static int count;

    private SignUpSteps() {
    }

    /** The network reports the country the sign-up preselects. */
    public static void networkCountry(String iso) {
        // Sets the ISO code on the Robolectric shadow of the application's TelephonyManager, so it
        // must run before the screen that reads it is created.
        TelephonyManager telephony = (TelephonyManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setNetworkCountryIso(iso);
    }

    public static void idle() {
        // Runs every task queued on the paused main looper, so posted UI work finishes before the
        // next check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    public static String newEmail() {
        // The counter separates calls within one run and nanoTime separates runs; for example, the
        // first call gives new.member1.<nanos>@example.com.
        return "new.member" + (++count) + "." + System.nanoTime() + "@example.com";
    }

    /** Onboarding → skip → Sign up → SignUpActivity, with the personal step shown. */
    public static SignUpActivity open() throws Exception {
        // Skipping onboarding is what reveals btnSignUp, which does not exist until then, hence
        // the wait for it before the click.
        Activity onBoarding = Run.launch(new Intent(RuntimeEnvironment.getApplication(), OnBoardingActivity.class));
        onBoarding.findViewById(R.id.textViewSkip).performClick();
        Run.until(() -> onBoarding.findViewById(R.id.btnSignUp) != null, 5000);
        onBoarding.findViewById(R.id.btnSignUp).performClick();
        // The Sign up button must start SignUpActivity, or this cast fails.
        SignUpActivity signUp = (SignUpActivity) Run.followStarted();
        // The first step fragment is attached asynchronously, so step is polled until it is no
        // longer null.
        Run.until(() -> step(signUp) != null, 5000);
        return signUp;
    }

    /** Run.until, telling on timeout the last toast and the step shown. */
    public static void until(SignUpActivity a, java.util.function.BooleanSupplier condition) throws InterruptedException {
        // Run.until reports a timeout as an AssertionError; it is rethrown here with the latest
        // toast text and the current step fragment, keeping the original as cause, so a step that
        // never advances can be told apart from one that showed an error.
        try {
            Run.until(condition, 10_000);
        } catch (AssertionError e) {
            throw new AssertionError("Timed out; toast: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
                    + "; step: " + step(a), e);
        }
    }

    public static Fragment step(SignUpActivity a) {
        // Null until the activity has placed a step in R.id.fragmentHolder; callers compare its
        // type to know which step is shown.
        return a.getSupportFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    public static void type(View root, int id, String text) {
        // The id may name an EditText or a container that wraps one, in which case the first
        // EditText inside is used; an id with neither leaves edit null and setText fails.
        View v = root.findViewById(id);
        EditText edit = v instanceof EditText ? (EditText) v : firstEditText(v);
        edit.setText(text);
        // Idles after typing so that listeners that enable Next have run before the caller checks
        // the button.
        idle();
    }

    /**
     * Depth first in child order, so the first EditText in layout order wins; returns null when
     * the subtree holds none.
     */
    static EditText firstEditText(View v) {
        if (v instanceof EditText) return (EditText) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                EditText e = firstEditText(g.getChildAt(i));
                if (e != null) return e;
            }
        }
        return null;
    }

    /** Whether a shown text view under root reads the text. */
    public static boolean shows(View root, String text) {
        // A view that is not VISIBLE hides its whole subtree, so the walk stops here instead of
        // descending.
        if (root.getVisibility() != View.VISIBLE) return false;
        // EditTexts are skipped so typed input never counts as shown text; contentEquals compares
        // characters, so styled text still matches a plain String.
        if (root instanceof TextView && !(root instanceof EditText) && text.contentEquals(((TextView) root).getText())) return true;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The view under root that holds the text, or null. */
    public static View find(View root, String text) {
        // Unlike shows, this ignores visibility and includes EditTexts; the first match in
        // depth-first order is returned.
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) return root;
        if (root instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = find(g.getChildAt(i), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    /** Step 1 with the country preselected from the network (AE): fills the form and taps Next. */
    public static String personal(SignUpActivity a) throws Exception {
        // A fresh email on every call, so each run signs up a new account; the address is returned
        // so the caller can look the user up.
        String email = newEmail();
        View root = step(a).getView();
        // The preselected country only appears once networkCountry has set ae before open; the
        // field must hold an EditText, or firstEditText returns null here.
        Run.until(() -> "United Arab Emirates".equals(firstEditText(root.findViewById(R.id.editTextCountryOfResidence)).getText().toString()), 10_000);
        type(root, R.id.editTextFirstName, "Nora");
        type(root, R.id.editTextLastName, "Haddad");
        type(root, R.id.editTextEmail, email);
        // The microsecond clock modulo 100,000,000 is padded to eight digits, so the number varies
        // between calls; for example, 1234 gives +971500001234.
        type(root, R.id.editTextMobile, String.format("+9715%08d", (System.nanoTime() / 1000) % 100_000_000L));
        type(root, R.id.editTextPassword, PASSWORD);
        type(root, R.id.editTextPasswordConfirm, PASSWORD);
        // The checkbox is the last input Next depends on; if any field is rejected, the wait below
        // fails after 5 seconds.
        root.findViewById(R.id.checkbox).performClick();
        Run.until(() -> root.findViewById(R.id.btnNext).isEnabled(), 5000);
        root.findViewById(R.id.btnNext).performClick();
        // Returns only once the plans step has replaced this one, so plan can read that step's
        // view straight away.
        until(a, () -> step(a) instanceof app.plans.MembershipPlansFragment);
        return email;
    }

    /** Step 2: waits for the plans, taps the one whose price reads the text, Next. */
    public static void plan(SignUpActivity a, int index) throws Exception {
        // index is a position among the plans, not a price; exactly two plans must load, so 0 and
        // 1 are the only usable values.
        View root = step(a).getView();
        ViewGroup plans = root.findViewById(R.id.plansContainer);
        Run.until(() -> plans.getChildCount() == 2, 10_000);
        plans.getChildAt(index).performClick();
        Run.until(() -> root.findViewById(R.id.btnNext).isEnabled(), 5000);
        root.findViewById(R.id.btnNext).performClick();
        until(a, () -> step(a) instanceof signup.address.AddressFragment);
    }

    /** Step 3: the city from the picker (search "Dub", tap Dubai), an address line, Next. */
    public static void address(SignUpActivity a) throws Exception {
        View root = step(a).getView();
        root.findViewById(R.id.editTextCity).performClick();
        // Tapping the city field starts the picker for a result; Robolectric only records that
        // intent, so it is launched here by hand.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Run.launch(pick);
        // The search view sits in the picker's toolbar menu, which requires the picker to be a
        // BaseToolbarActivity.
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                ((mvp2.BaseToolbarActivity) picker).getMenu().findItem(R.id.search).getActionView();
        search.setQuery("Dubai", false);
        // Filtering may finish after the query is set, so the row is waited for before clickRow,
        // which fails if the text is absent.
        Run.until(() -> find(picker.findViewById(R.id.rvCountries), "Dubai") != null, 10_000);
        clickRow(picker.findViewById(R.id.rvCountries), "Dubai");
        // Choosing a row must finish the picker; only then are its result code and result intent
        // final.
        Run.until(picker::isFinishing, 5000);
        // Hands the picker's result back to the sign-up activity as the system would, matched by
        // the same request intent.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Run.until(() -> "Dubai".equals(firstEditText(root.findViewById(R.id.editTextCity)).getText().toString()), 5000);
        type(root, R.id.editTextAddress, "Villa 12, Al Wasl Road");
        Run.until(() -> root.findViewById(R.id.btnNext).isEnabled(), 5000);
        // Does not wait for the payment step; pay begins with that wait.
        root.findViewById(R.id.btnNext).performClick();
    }

    /** Step 4: a Visa card in the card form, Next; returns the intent the app then starts. */
    public static Intent pay(SignUpActivity a) throws Exception {
        // Waits up to ten seconds for the payment step that address left the activity moving to.
        until(a, () -> step(a) instanceof com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment);
        View root = step(a).getView();
        type(root, R.id.editTextCardNumber, "4111 1111 1111 1111");
        type(root, R.id.editTextExpiryDate, "1230");
        type(root, R.id.editTextCVV, "123");
        type(root, R.id.editTextHolderName, "Nora Haddad");
        until(a, () -> root.findViewById(R.id.btnNext).isEnabled());
        // Empties the application's queue of started activities, so the first intent read after
        // Next is one that Next caused; the loop needs no body because each call removes one
        // entry.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the pickers the earlier steps opened
        }
        root.findViewById(R.id.btnNext).performClick();
        // A one-slot array lets the lambda store the intent it polled.
        Intent[] next = new Intent[1];
        try {
            until(a, () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            // On timeout, the latest alert dialog message and the card number as displayed are
            // added, so a rejected card or a reformatted number shows in the failure.
            android.app.AlertDialog d = org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog();
            throw new AssertionError(e.getMessage() + "; dialog: " + (d == null ? null : shadowOf(d).getMessage())
                    + "; number: " + firstEditText(root.findViewById(R.id.editTextCardNumber)).getText(), e);
        }
        return next[0];
    }

    /** Taps the row of the recycler view that shows the text. */
    public static void clickRow(View list, String text) {
        // text must appear under list, or v is null; from the matching view the walk climbs to the
        // direct child of list, so the click lands on the row itself.
        View v = find(list, text);
        while (v.getParent() != list) v = (View) v.getParent();
        v.performClick();
        idle();
    }
}

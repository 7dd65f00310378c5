/*
 * Drives the login panel from OnBoardingRun.loginPanel() against the test backend and checks where
 * each login leads. logIn fills both fields and taps the button; dialogMessage reads the text of
 * the dialog the fragment shows under the error_dialog tag. Results are read from three places:
 * that dialog for messages shown by the panel, toasts and alert dialogs for server replies, and
 * Run.started() for the next screen. goesOnByTheAccountsStatus logs in three accounts in turn,
 * clearing the stored user before each further login.
 */
package app.login2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpPersonalRequest;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.main.tutorial.TutorialActivity;
import com.galtaro.shopandshipmobile.ui.myaccount.Account;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;
import com.galtaro.shopandshipmobile.ui.signup.uploadId.UploadIdActivity;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;
import com.google.gson.JsonObject;

import net.galtaro.sas.R;

import start.OnBoardingRun;
import start.Run;
import start.WithStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The login panel, reached from the start, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends WithStandIns {
    /**
     * The password with which every login meant to succeed here is made, and the value expected
     * back on the sign-up intent.
     */
    private static final String PASSWORD = "Parcel#2024";
    /**
     * Used to look up expected strings by resource id, so those checks follow the app's own text.
     */
    private final Application app = RuntimeEnvironment.getApplication();


    /**
     * Text goes into the inner EditText of each EditTextWithIcon, not the wrapper; performClick
     * runs the button's listener straight away.
     */
    private static void logIn(Fragment login, String email, String password) throws Exception {
        ((EditTextWithIcon) login.getView().findViewById(R.id.editTextLogin)).editText().setText(email);
        ((EditTextWithIcon) login.getView().findViewById(R.id.editTextPassword)).editText().setText(password);
        login.getView().findViewById(R.id.btnLogIn).performClick();
        Run.until(() -> true, 0);
    }

    private static String dialogMessage(Fragment login) {
        // Assumes a dialog with this tag exists; otherwise dialog is null and the next line throws
        // NullPointerException.
        Fragment dialog = login.getChildFragmentManager().findFragmentByTag("error_dialog");
        return ((TextView) dialog.getView().findViewById(R.id.textViewMessage)).getText().toString();
    }

    @Test
    public void theFieldsSayWhatGoesInThemAndThePasswordIsHidden() throws Exception {
        Fragment login = OnBoardingRun.loginPanel();
        EditText email = ((EditTextWithIcon) login.getView().findViewById(R.id.editTextLogin)).editText();
        EditText password = ((EditTextWithIcon) login.getView().findViewById(R.id.editTextPassword)).editText();
        // Compared as literal English text, unlike the toast check below, which goes through a
        // resource id.
        assertEquals("Email", email.getHint().toString());
        assertEquals("Password", password.getHint().toString());
        password.setText(PASSWORD);
        // Checked after text is set, so the masking holds once the field has content.
        assertTrue(password.getTransformationMethod() instanceof PasswordTransformationMethod);
    }

    @Test
    public void emptyFieldsOrABadEmailAreRefusedAndAWrongPasswordIsReported() throws Exception {
        Fragment login = OnBoardingRun.loginPanel();
        // Empty fields and an address without '@' get the same message; because the text is the
        // same, the second check passes whether a new dialog was shown or the first one stayed.
        logIn(login, "", "");
        assertEquals("Please enter valid login and password.", dialogMessage(login));
        logIn(login, "sam.tester", PASSWORD);
        assertEquals("Please enter valid login and password.", dialogMessage(login));

        // A well-formed address with a wrong password gets past those checks and reaches the
        // server, whose reply comes as a toast; Run.until waits for it up to the 10_000 limit.
        logIn(login, "sam.tester@example.com", "wrong");
        Run.until(() -> ShadowToast.getLatestToast() != null, 10_000);
        assertEquals(app.getString(R.string.error_login_screen_incorrect_login_or_password), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rightPasswordStoresTheSessionAndOpensTheTutorialOnFirstLogin() throws Exception {
        logIn(OnBoardingRun.loginPanel(), "sam.tester@example.com", PASSWORD);
        // A first login opens the tutorial, and the stored user's email shows that the session was
        // saved.
        assertEquals(TutorialActivity.class.getName(), Run.started().getComponent().getClassName());
        assertEquals("sam.tester@example.com", App.getAppComponent().getPreferencesManager().getLoggedInUser().getEmail());
    }

    @Test
    public void goesOnByTheAccountsStatus() throws Exception {
        // With the tutorial turned off, the same account goes to MainActivity instead.
        App.getAppComponent().getPreferencesManager().setShowTutorial(false);
        logIn(OnBoardingRun.loginPanel(), "sam.tester@example.com", PASSWORD);
        assertEquals(MainActivity.class.getName(), Run.started().getComponent().getClassName());

        // Clearing the stored user before each further login means no earlier session is left when
        // the next account logs in.
        App.getAppComponent().getPreferencesManager().setLoggedInUser(null);
        String email = "must.upload@example.com";
        String userId = Account.newAccount("AE", email, "+971505550201");
        // Marks the new account in the backend as needing an identity document, so its login is
        // expected to open UploadIdActivity.
        Run.backend.state().setIdentificationDocumentRequired(userId, true);
        logIn(OnBoardingRun.loginPanel(), email, PASSWORD);
        assertEquals(UploadIdActivity.class.getName(), Run.started().getComponent().getClassName());

        App.getAppComponent().getPreferencesManager().setLoggedInUser(null);
        email = "left.unfinished@example.com";
        // blockingGet waits until the account exists before logging in; an account created this
        // way is expected to be sent to SignUpActivity.
        App.getAppComponent().getRepository().createUser(new SignUpPersonalRequest(
                "AE", "Lu", "Unfinished", email, "+971505550202", PASSWORD)).blockingGet();
        logIn(OnBoardingRun.loginPanel(), email, PASSWORD);
        Intent signUp = Run.started();
        assertEquals(SignUpActivity.class.getName(), signUp.getComponent().getClassName());
        // The password typed at login is passed on to sign-up under arg_password.
        assertEquals(PASSWORD, signUp.getStringExtra("arg_password"));
    }

    @Test
    public void inactiveAccountOffersToResendTheActivationEmail() throws Exception {
        Fragment login = OnBoardingRun.loginPanel();
        // The backend is expected to treat this address as inactive, and the reply comes as an
        // AlertDialog rather than the error dialog fragment.
        logIn(login, "inactive.user@example.com", PASSWORD);
        Run.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 10_000);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());

        // The positive button asks for the activation email to be sent again.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        // Waits first for the backend to record an email sent to this address, then for the
        // confirmation to appear in the error_dialog fragment, which also carries this success
        // message.
        Run.until(() -> Run.backend.state().sentEmails().stream().anyMatch(sent ->
                "inactive.user@example.com".equals(sent.get("email").getAsString())), 10_000);
        Run.until(() -> login.getChildFragmentManager().findFragmentByTag("error_dialog") != null, 10_000);
        assertEquals("Email has been successfully sent!", dialogMessage(login));
    }
}

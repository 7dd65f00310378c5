/*
 * Walks the forgot-password flow from the login panel and checks four outcomes in order: an empty
 * field disables the button, a malformed address shows an inline error, an unknown address gives a
 * toast, and a known address makes Run.backend record one more sent email of kind resetpassword
 * before the panels return to LoginFragment. All steps share one panel and one field, so each step
 * starts from the state the step before it left.
 */
package app.resetpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.login2.LoginFragment;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;

import net.galtaro.sas.R;

import start.OnBoardingRun;
import start.Run;
import start.WithStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reset password, opened from the login panel, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ResetPasswordFragmentTest extends WithStandIns {
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void buttonFollowsTheFieldABadEmailIsRefusedAndAGoodOneIsSent() throws Exception {
        Fragment login = OnBoardingRun.loginPanel();
        // Kept so that later steps can look up, through the parent, whichever panel it shows at
        // that moment.
        Fragment panels = login.getParentFragment();
        login.getView().findViewById(R.id.textViewForgotPassword).performClick();
        Fragment reset = OnBoardingRun.shownPanel(panels);
        assertTrue(reset instanceof ResetPasswordFragment);
        EditTextWithIcon email = reset.getView().findViewById(R.id.editTextLogin);

        email.editText().setText("");
        assertFalse(reset.getView().findViewById(R.id.btnResetPassword).isEnabled());
        email.editText().setText("sam.tester");
        assertTrue(reset.getView().findViewById(R.id.btnResetPassword).isEnabled());
        reset.getView().findViewById(R.id.btnResetPassword).performClick();
        TextView error = reset.getView().findViewById(R.id.textViewError);
        // A value without an @ still enables the button, so the refusal appears only after the
        // click, as the validation error text.
        Run.until(() -> app.getString(R.string.validation_error_incorrect_email).equals(error.getText().toString()), 10_000);

        email.editText().setText("nobody@example.com");
        reset.getView().findViewById(R.id.btnResetPassword).performClick();
        Run.until(() -> ShadowToast.getLatestToast() != null, 10_000);
        assertEquals(app.getString(R.string.error_login_screen_incorrect_login_or_password), ShadowToast.getTextOfLatestToast());

        // Counted before the click, so the check below holds however many emails earlier steps or
        // tests left in the backend state.
        int sentBefore = Run.backend.state().sentEmails().size();
        email.editText().setText("sam.tester@example.com");
        reset.getView().findViewById(R.id.btnResetPassword).performClick();

        Run.until(() -> app.getString(R.string.password_reset_successfully).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(sentBefore + 1, Run.backend.state().sentEmails().size());
        assertEquals("resetpassword", Run.backend.state().sentEmails().get(sentBefore).get("kind").getAsString());
        Run.until(() -> panels.getChildFragmentManager().findFragmentById(R.id.fragmentHolder) instanceof LoginFragment, 10_000);
    }
}

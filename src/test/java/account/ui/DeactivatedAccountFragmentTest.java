/*
 * Marks the account for LoggedIn.EMAIL inactive in the test backend once, before any test, then
 * opens the main screen as that user. The test checks that the fragment in holderDeactivated is a
 * DeactivatedAccountFragment. It then checks that tapping the fragment's activate button starts
 * SubmitRequestActivity with the ACTIVATE_MAILBOX subcategory.
 */
package account.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;

import com.galtaro.shopandshipmobile.ui.main.LoggedIn;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestActivity;
import com.galtaro.shopandshipmobile.ui.submitrequest.SubmitRequestSubcategory;

import net.galtaro.sas.R;

import start.Run;
import start.Views;
import start.WithStandIns;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A deactivated account logs in and the main screen shows the deactivated panel. */
@RunWith(RobolectricTestRunner.class)
public class DeactivatedAccountFragmentTest extends WithStandIns {

    @BeforeClass
    public static void deactivated() {
        // Runs once for the class; the flag is set on the user id found for LoggedIn.EMAIL, so
        // only that account is affected.
        Run.backend.state().setActive(Run.backend.state().userId(LoggedIn.EMAIL), false);
    }

    @Test
    public void shownForADeactivatedUserItsButtonAsksForMailboxActivation() throws Exception {
        MainActivity main = LoggedIn.mainScreen();
        Fragment panel = main.getSupportFragmentManager().findFragmentById(R.id.holderDeactivated);
        assertTrue(panel instanceof DeactivatedAccountFragment);

        Views.tap(panel.getView().findViewById(R.id.activateMailboxButton));
        // getNextStartedActivity returns null when nothing was started, in which case the next
        // line fails with NullPointerException rather than an assertion.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SubmitRequestActivity.class.getName(), next.getComponent().getClassName());
        // The key "arg_sub_category" must match the one the panel puts on its intent.
        assertEquals(SubmitRequestSubcategory.ACTIVATE_MAILBOX, next.getSerializableExtra("arg_sub_category"));
    }
}

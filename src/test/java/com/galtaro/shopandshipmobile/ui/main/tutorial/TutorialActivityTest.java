/*
 * Logs the seeded user in through the login panel, opens the activity that login started, and taps
 * the OK button of each of the five tutorial pages. Before every tap it checks that no activity
 * has been started yet, so the last tap is the first to open MainActivity. Afterwards the tutorial
 * must be finishing and the show-tutorial preference must be off.
 */
package com.galtaro.shopandshipmobile.ui.main.tutorial;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.main.MainActivity;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;

import net.galtaro.sas.R;

import start.OnBoardingRun;
import start.Run;
import start.WithStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The tutorial, as a first login opens it. */
@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest extends WithStandIns {
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void fivePagesGreetTheUserAndTheLastOpensMainOnce() throws Exception {
        Fragment login = OnBoardingRun.loginPanel();
        ((EditTextWithIcon) login.getView().findViewById(R.id.editTextLogin)).editText().setText("sam.tester@example.com");
        ((EditTextWithIcon) login.getView().findViewById(R.id.editTextPassword)).editText().setText("Parcel#2024");
        login.getView().findViewById(R.id.btnLogIn).performClick();
        // The activity that the login click started is launched here, and its welcome text must
        // contain the user's first name.
        Activity tutorial = Run.launch(Run.started());
        assertTrue(((TextView) tutorial.findViewById(R.id.welcome_txt)).getText().toString().contains("Sam"));

        int[] buttons = {R.id.tutorial1_ok, R.id.tutorial2_ok, R.id.tutorial3_ok, R.id.tutorial4_ok, R.id.tutorial5_ok};
        for (int button : buttons) {
            // peekNextStartedActivity leaves Robolectric's queue untouched, so this check does not
            // consume the intent that is read after the loop.
            assertTrue(shadowOf(app).peekNextStartedActivity() == null);
            tutorial.findViewById(button).performClick();
        }
        assertEquals(MainActivity.class.getName(), Run.started().getComponent().getClassName());
        assertTrue(tutorial.isFinishing());
        assertFalse(App.getAppComponent().getPreferencesManager().getShowTutorial());
    }
}

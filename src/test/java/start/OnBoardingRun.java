/*
 * Reaches the onboarding screens the way a user does. fromStart launches the splash activity with
 * no stored session, waits for the intent it starts and launches it as the onboarding activity.
 * panels taps skip and looks up the pager's current page fragment. shownPanel reads the child
 * fragment in that page's holder, and loginPanel chains these and taps the log-in link. Each
 * lookup first idles the main looper, so pending fragment transactions have been applied.
 */
package start;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.galtaro.shopandshipmobile.ui.onboarding.OnBoardingActivity;
import com.galtaro.shopandshipmobile.ui.splash.SplashActivity;

import net.galtaro.sas.R;

import org.robolectric.RuntimeEnvironment;

/** The onboarding as the app reaches it: the launcher with no stored session, then its panels. */
public final class OnBoardingRun {
    private OnBoardingRun() {
    }

    /** Launches the launcher and follows it to the onboarding (no session stored). */
    public static OnBoardingActivity fromStart() throws Exception {
        Run.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep what it read. getNextStartedActivity removes
        // the intent from the queue, so it must be stored on the first non-null read.
        Run.until(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null, 10_000);
        // The cast assumes the splash's first started activity is the onboarding; any other screen
        // throws ClassCastException here.
        return (OnBoardingActivity) Run.launch(next[0]);
    }

    /** The last page's fragment (the onboarding's panels), reached with the skip button. */
    public static Fragment panels(OnBoardingActivity activity) throws Exception {
        activity.findViewById(R.id.textViewSkip).performClick();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // An always-true condition with a zero timeout idles the main looper once, so the page
        // change from the skip click has been applied.
        Run.until(() -> true, 0);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + pager.getCurrentItem());
    }

    /** The panel now shown in the panels' holder. */
    public static Fragment shownPanel(Fragment panels) throws Exception {
        Run.until(() -> true, 0);
        return panels.getChildFragmentManager().findFragmentById(R.id.fragmentHolder);
    }

    /** Skips to the panels and opens the login panel from the home panel. */
    public static Fragment loginPanel() throws Exception {
        Fragment panels = panels(fromStart());
        // The click replaces the holder's child fragment, so shownPanel is called again to read
        // the new one.
        shownPanel(panels).getView().findViewById(R.id.textViewLogIn).performClick();
        return shownPanel(panels);
    }
}

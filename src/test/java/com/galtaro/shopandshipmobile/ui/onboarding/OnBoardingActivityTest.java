/*
 * Drives the onboarding screen that OnBoardingRun.fromStart opens: Skip on the five-page pager,
 * the home panel's three buttons, and removal of a page listener. Skip must move the pager to
 * index 4, hide itself with INVISIBLE and leave 4 as the remembered page. Sign-up and discover
 * more start activities, while log in swaps the shown panel.
 */
package com.galtaro.shopandshipmobile.ui.onboarding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.login2.LoginFragment;
import app.ui.home.HomeFragment;
import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;
import com.galtaro.shopandshipmobile.ui.zendavo.ZendaVoActivity;

import net.galtaro.sas.R;

import start.OnBoardingRun;
import start.Run;
import start.WithStandIns;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class OnBoardingActivityTest extends WithStandIns {
    private final Application app = RuntimeEnvironment.getApplication();


    @Test
    public void fourPagesThenSkipToTheLastWhichIsRemembered() throws Exception {
        OnBoardingActivity activity = OnBoardingRun.fromStart();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // Indices run from 0 to 4; the four pages before the last are the ones Skip passes over.
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // A height above zero shows that layout gave Skip space, so its INVISIBLE state after the
        // click is a change from a shown view.
        assertTrue("Skip gets room", activity.findViewById(R.id.textViewSkip).getHeight() > 0);

        activity.findViewById(R.id.textViewSkip).performClick();
        Run.until(() -> true, 0);

        assertEquals(4, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.textViewSkip).getVisibility());
        // The stored last-viewed page uses the same index as getCurrentItem: 4 for the fifth page.
        assertEquals(4, App.getAppComponent().getPreferencesManager().getLastViewedOnBoardingPage());
    }

    @Test
    public void homePanelOpensSignUpDiscoverMoreAndLogIn() throws Exception {
        Fragment panels = OnBoardingRun.panels(OnBoardingRun.fromStart());
        Fragment home = OnBoardingRun.shownPanel(panels);
        assertTrue(home instanceof HomeFragment);

        home.getView().findViewById(R.id.btnSignUp).performClick();
        // getNextStartedActivity takes the intent off Robolectric's queue, so each check reads
        // only what its own click started.
        assertEquals(SignUpActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.btnZendaVo).performClick();
        assertEquals(ZendaVoActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
        home.getView().findViewById(R.id.textViewLogIn).performClick();
        // Log in changes the panel inside the same parent instead of starting an activity.
        assertTrue(OnBoardingRun.shownPanel(panels) instanceof LoginFragment);
    }

    @Test
    public void aPageListenerThatIsRemovedHearsNoMorePages() throws Exception {
        ViewPager pager = OnBoardingRun.fromStart().findViewById(R.id.viewPager);
        List<Integer> selected = new ArrayList<>();
        ViewPager.OnPageChangeListener listener = new ViewPager.OnPageChangeListener() {
            @Override public void onPageSelected(int position) { selected.add(position); }
            @Override public void onPageScrolled(int position, float offset, int offsetPixels) {}
            @Override public void onPageScrollStateChanged(int state) {}
        };
        pager.addOnPageChangeListener(listener);
        // The same object is added and then removed at once; if removal missed the registered
        // listener, the setCurrentItem call below could record position 2.
        pager.removeOnPageChangeListener(listener);

        pager.setCurrentItem(2);
        assertEquals(List.of(), selected);
    }
}

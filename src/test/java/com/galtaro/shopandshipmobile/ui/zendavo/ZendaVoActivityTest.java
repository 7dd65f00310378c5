/*
 * Each list test goes through openList, which launches the screen and waits until the RecyclerView
 * has a child, since rows may appear after launch. Item 1 must start RateCalculatorActivity, and
 * item 0 a BraleZaActivity whose WebView gets HTML with the asset folder as base, so relative
 * asset paths resolve. The sign-up test instead builds the activity with Robolectric and recreates
 * it before the click.
 */
package com.galtaro.shopandshipmobile.ui.zendavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.ui.braleza.BraleZaActivity;
import com.galtaro.shopandshipmobile.ui.ratecalculator.RateCalculatorActivity;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import start.Run;
import start.WithStandIns;

/** Discover more: the items from the assets, and what a tap opens; an article shown from the assets. */
@RunWith(RobolectricTestRunner.class)
public class ZendaVoActivityTest extends WithStandIns {

    private static RecyclerView openList() throws Exception {
        ZendaVoActivity screen = (ZendaVoActivity) Run.launch(ZendaVoActivity.Companion.createIntent(RuntimeEnvironment.getApplication()));
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        Run.until(() -> list.getChildCount() > 0, 10_000);
        return list;
    }

    @Test
    public void listsTheArticlesAndATapOpensTheCalculator() throws Exception {
        RecyclerView list = openList();
        // Checks the adapter's count, not getChildCount, since the RecyclerView may lay out fewer
        // children than it has items.
        assertEquals(8, list.getAdapter().getItemCount());
        list.getChildAt(1).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RateCalculatorActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void signUpOpensAfterTheScreenIsRecreated() throws Exception {
        ActivityController<ZendaVoActivity> screen = Robolectric.buildActivity(ZendaVoActivity.class,
                ZendaVoActivity.Companion.createIntent(RuntimeEnvironment.getApplication())).setup().recreate();
        screen.get().findViewById(R.id.btnSignUp).performClick();
        assertEquals(SignUpActivity.class.getName(), Run.started().getComponent().getClassName());
    }

    @Test
    public void anArticleOpensFromTheAssets() throws Exception {
        openList().getChildAt(0).performClick();
        BraleZaActivity article = (BraleZaActivity) Run.followStarted();
        WebView page = article.findViewById(R.id.webView);
        // The shadow records the last loadDataWithBaseURL call; null means the page has not yet
        // been given its HTML.
        Run.until(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null, 5_000);
        assertEquals("file:///android_asset/", shadowOf(page).getLastLoadDataWithBaseURL().baseUrl);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h2>How it works</h2>"));
    }
}

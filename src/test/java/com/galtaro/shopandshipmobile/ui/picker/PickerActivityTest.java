/*
 * Tests the country picker that the sign-up's country-of-residence field starts for a result, then
 * feeds the picker's result back into the sign-up. The picker is launched by hand from the intent
 * the field started. It is filtered through its toolbar SearchView, and the chosen row's
 * CountryItem comes back in the "result" extra.
 */
package com.galtaro.shopandshipmobile.ui.picker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem;
import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;
import com.galtaro.shopandshipmobile.ui.signup.SignUpSteps;

import net.galtaro.sas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Run;
import start.WithStandIns;

/** The country picker as the personal step opens it; the city picker runs in the address step. */
@RunWith(RobolectricTestRunner.class)
public class PickerActivityTest extends WithStandIns {

    /**
     * Runs before the test so that the sign-up opens with "ae" passed to
     * SignUpSteps.networkCountry.
     */
    @Before
    public void networkCountry() {
        SignUpSteps.networkCountry("ae");
    }

    @Test
    public void aCountryFoundByLocalSearchComesBackToThePersonalStep() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        View root = SignUpSteps.step(a).getView();
        root.findViewById(R.id.editTextCountryOfResidence).performClick();
        // Robolectric records the intent rather than starting the picker, so the test launches it
        // itself on the next line.
        Intent pick = shadowOf(a).getNextStartedActivityForResult().intent;
        Activity picker = Run.launch(pick);
        View list = picker.findViewById(R.id.rvCountries);
        Run.until(() -> SignUpSteps.find(list, "Jordan") != null, 10_000);
        androidx.appcompat.widget.SearchView search = (androidx.appcompat.widget.SearchView)
                ((mvp2.BaseToolbarActivity) picker).getMenu().findItem(R.id.search).getActionView();
        // false sets the query without submitting it, so the list must filter as the text changes.
        search.setQuery("jor", false);
        // United Arab Emirates dropping out shows the filter applied, while Jordan still matches
        // "jor".
        Run.until(() -> SignUpSteps.find(list, "United Arab Emirates") == null, 5000);
        SignUpSteps.clickRow(list, "Jordan");
        Run.until(picker::isFinishing, 5000);
        // The chosen row comes back as a CountryItem under "result", with code JO for Jordan.
        assertEquals("JO", ((CountryItem) shadowOf(picker).getResultIntent().getParcelableExtra("result")).getCode());

        // Passing the same pick intent lets Robolectric match the result to the sign-up's original
        // request, which then fills the field.
        shadowOf(a).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Run.until(() -> "Jordan".equals(((com.galtaro.shopandshipmobile.util.view.EditTextWithIcon)
                root.findViewById(R.id.editTextCountryOfResidence)).getEditText().getText().toString()), 5000);
    }
}

/*
 * Tests the rate calculator for a logged-in user. The fromTheUnitedStates helper logs in, opens
 * the screen and waits until the destination is filled with United Arab Emirates. It then picks
 * United States as the origin through the country picker and hands the picker's result back to the
 * screen. One test enters a weight of 2 and checks the FLEX price and the delivery-info page. The
 * other calculates with no weight and checks that the refusal leaves the inputs usable.
 */
package com.galtaro.shopandshipmobile.ui.ratecalculator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galtaro.shopandshipmobile.App;
import com.galtaro.shopandshipmobile.util.view.EditTextWithIcon;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import start.Run;
import start.WithStandIns;
import start.Views;

/** The rate calculator for the logged-in FLEX user, with the rates that the backend stand-in computes. */
@RunWith(RobolectricTestRunner.class)
public class RateCalculatorActivityTest extends WithStandIns {

    /** Logged in, the calculator opened and United States picked as the origin. */
    private static RateCalculatorActivity fromTheUnitedStates() throws Exception {
        // blockingGet makes the login finish before the screen is launched.
        App.getAppComponent().getRepository().login("sam.tester@example.com", "Parcel#2024").blockingGet();
        RateCalculatorActivity screen = (RateCalculatorActivity) Run.launch(RateCalculatorActivity.Params.createIntent(RuntimeEnvironment.getApplication()));
        TextView to = ((EditTextWithIcon) screen.findViewById(R.id.editTextCountryTo)).editText();
        // The destination field is filled after the screen starts, so the wait ends once it has
        // text, and that text must be United Arab Emirates.
        Run.until(() -> to.getText().length() > 0, 10_000);
        assertEquals("United Arab Emirates", to.getText().toString());

        screen.findViewById(R.id.editTextCountryFrom).performClick();
        // The picker is not started by Robolectric; its intent is taken from the queue and
        // launched on the next line.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity picker = Run.launch(pick);
        RecyclerView countries = picker.findViewById(R.id.rvCountries);
        Run.until(() -> Views.withText(countries, "United States") != null, 10_000);
        Views.withText(countries, "United States").performClick();
        // Handing the picker's result back to the screen, with the same request intent, sets the
        // origin; the helper returns without waiting for that field to update.
        shadowOf(screen).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        return screen;
    }

    @Test
    public void originFromThePickerAndAWeightInKgGiveTheStandInsRates() throws Exception {
        RateCalculatorActivity screen = fromTheUnitedStates();
        assertFalse(screen.findViewById(R.id.viewReceipt).isShown());
        // Before any calculation, neither the receipt nor the different-countries error is
        // visible.
        assertFalse(screen.findViewById(R.id.textViewErrorDifferentCountries).isShown());
        ((EditTextWithIcon) screen.findViewById(R.id.editTextWeightOfPackage)).editText().setText("2");
        screen.findViewById(R.id.buttonCalculate).performClick();
        TextView flex = screen.findViewById(R.id.textViewFlexShippingCost);
        Run.until(() -> flex.getText().length() > 0, 10_000);
        // The message argument prints the actual text if the check for 14.40 fails.
        assertTrue(flex.getText().toString(), flex.getText().toString().contains("14.40"));
        assertTrue(screen.findViewById(R.id.textViewBasicShippingCost).isShown());
        // Run.infoPage gives the page the delivery-info button opens, here an asset page.
        assertEquals("asset://info_delivery_time.html", Run.infoPage(screen.findViewById(R.id.buttonDeliveryInfo)));
    }

    @Test
    public void withoutAWeightTheStandInsRefusalIsShownAndTheInputsStayUsable() throws Exception {
        RateCalculatorActivity screen = fromTheUnitedStates();
        screen.findViewById(R.id.buttonCalculate).performClick();
        // With no weight, the calculation ends in a toast, and the wait ends when any toast
        // appears.
        Run.until(() -> ShadowToast.getTextOfLatestToast() != null, 10_000);
        // The FLEX cost stays empty and the weight field stays enabled, so a weight can still be
        // entered and the calculation tried again.
        assertEquals("", ((TextView) screen.findViewById(R.id.textViewFlexShippingCost)).getText().toString());
        assertTrue(((EditTextWithIcon) screen.findViewById(R.id.editTextWeightOfPackage)).editText().isEnabled());
    }
}

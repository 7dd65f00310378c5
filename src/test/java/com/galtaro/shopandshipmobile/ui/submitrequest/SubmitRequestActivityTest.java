/*
 * Submits a support request for a parcel and checks that it is saved, confirmed, and closes the
 * screen with RESULT_OK. It then checks that a second request for the same parcel is refused with
 * a toast and not saved. fill logs in, opens the screen for the shipment and checks that Submit
 * enables only once both subject and description are filled. requests reads the account's saved
 * requests from Run.backend.
 */
package com.galtaro.shopandshipmobile.ui.submitrequest;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.galtaro.shopandshipmobile.App;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.List;

import net.galtaro.sas.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.submitrequest.RequestSubmittedDialog;

import start.Run;
import start.WithStandIns;

/** A support request about a parcel, saved on the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class SubmitRequestActivityTest extends WithStandIns {
    private static final String EMAIL = "sam.tester@example.com";


    private static SubmitRequestActivity fill(String shipment) throws Exception {
        App.getAppComponent().getRepository().login(EMAIL, "Parcel#2024").blockingGet();
        SubmitRequestActivity screen = (SubmitRequestActivity) Run.launch(
                SubmitRequestActivity.Companion.createIntentForShipment(RuntimeEnvironment.getApplication(), shipment));
        // Submit starts disabled and stays disabled with only the subject filled.
        assertFalse(screen.findViewById(R.id.btnSubmitRequest).isEnabled());
        ((EditText) screen.findViewById(R.id.editTextSubject)).setText("Where is it");
        assertFalse(screen.findViewById(R.id.btnSubmitRequest).isEnabled());
        ((EditText) screen.findViewById(R.id.editTextDescription)).setText("No update for a week");
        assertTrue(screen.findViewById(R.id.btnSubmitRequest).isEnabled());
        return screen;
    }

    private static List<JsonObject> requests() {
        return Run.backend.state().requests(Run.backend.state().userId(EMAIL));
    }

    @Test
    public void theRequestIsSavedAndConfirmedThenASecondOneForTheParcelIsReported() throws Exception {
        // Counted first so the checks hold whatever requests the account already has.
        int before = requests().size();
        SubmitRequestActivity screen = fill("DXB2040002");
        screen.findViewById(R.id.btnSubmitRequest).performClick();
        Run.until(() -> requests().size() == before + 1, 10_000);
        // The new request sits at index before, after the existing ones.
        assertEquals("Where is it", requests().get(before).get("subject").getAsString());
        Run.until(() -> ShadowDialog.getLatestDialog() instanceof RequestSubmittedDialog && ShadowDialog.getLatestDialog().isShowing(), 10_000);
        // Advances the main looper's clock by two seconds so delayed work after the dialog runs;
        // the screen must then be finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(screen.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        SubmitRequestActivity again = fill("DXB2040002");
        again.findViewById(R.id.btnSubmitRequest).performClick();
        // The duplicate is reported by toast; the unchanged count and the still-open screen show
        // it was not saved.
        Run.until(() -> RuntimeEnvironment.getApplication().getString(R.string.request_already_exist).equals(ShadowToast.getTextOfLatestToast()), 10_000);
        assertEquals(before + 1, requests().size());
        assertFalse(again.isFinishing());
    }
}

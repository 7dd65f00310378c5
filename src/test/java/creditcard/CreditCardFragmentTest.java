/*
 * Walks the sign-up flow through SignUpSteps to the payment step, then checks the card form's live
 * validation. A card number differing from the accepted one only in its last digit, the expiry
 * 0120 and a two-digit CVV each show their own message, and Next stays disabled. Retyping only the
 * number clears that number's message while the CVV message remains, so each field's error is tied
 * to its own input.
 */
package creditcard;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.galtaro.shopandshipmobile.ui.signup.SignUpActivity;
import com.galtaro.shopandshipmobile.ui.signup.SignUpSteps;
import com.galtaro.shopandshipmobile.ui.signup.step.payment.SignUpPaymentFragment;

import net.galtaro.sas.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import start.Run;
import start.WithStandIns;

/** The card form of the sign-up payment step, reached from the start. */
@RunWith(RobolectricTestRunner.class)
public class CreditCardFragmentTest extends WithStandIns {

    @Before
    public void networkCountry() {
        // Runs before each test, so the network country "ae" is already in place when the flow
        // opens.
        SignUpSteps.networkCountry("ae");
    }

    @Test
    public void eachFailingCardFieldShowsItsMessage() throws Exception {
        SignUpActivity a = SignUpSteps.open();
        SignUpSteps.personal(a);
        SignUpSteps.plan(a, 1);
        SignUpSteps.address(a);
        // Fragment transactions complete on the main looper, so this waits for the payment
        // fragment before reading its view; reading the view earlier would give the previous
        // step's view.
        Run.until(() -> SignUpSteps.step(a) instanceof SignUpPaymentFragment, 10_000);
        View root = SignUpSteps.step(a).getView();
        SignUpSteps.type(root, R.id.editTextCardNumber, "4111111111111112");
        SignUpSteps.type(root, R.id.editTextExpiryDate, "0120");
        SignUpSteps.type(root, R.id.editTextCVV, "12");
        SignUpSteps.type(root, R.id.editTextHolderName, "Nora Haddad");
        // The messages appear only after the looper has run the validation that typing triggers,
        // so all three are awaited together. The holder name is not expected to produce a message.
        Run.until(() -> SignUpSteps.shows(root, a.getString(R.string.validation_error_card_number_is_invalid))
                && SignUpSteps.shows(root, a.getString(R.string.validation_error_expiry_date_is_invalid))
                && SignUpSteps.shows(root, a.getString(R.string.validation_error_cvv_is_invalid)), 5000);
        assertFalse(root.findViewById(R.id.btnNext).isEnabled());

        // Only the number changes here, so the CVV message still showing proves the messages are
        // cleared per field, not all at once.
        SignUpSteps.type(root, R.id.editTextCardNumber, "4111111111111111");
        Run.until(() -> !SignUpSteps.shows(root, a.getString(R.string.validation_error_card_number_is_invalid)), 5000);
        assertTrue(SignUpSteps.shows(root, a.getString(R.string.validation_error_cvv_is_invalid)));
    }
}

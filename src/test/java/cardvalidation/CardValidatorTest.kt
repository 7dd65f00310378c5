/*
 * Checks card helpers on their own: the check-digit test on numbers with spaces, the payment
 * option ids picked by card type, month validation in the card form model, and expiry of stored
 * cards against the current month.
 */
package cardvalidation

import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import com.galtaro.shopandshipmobile.util.card.CardType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CardValidatorTest {

    @Test
    fun cardNumberPassesOnlyWithItsCheckDigit() {
        assertTrue("4111 1111 1111 1111".isValidCardNumber())
        assertFalse("4111 1111 1111 1112".isValidCardNumber())
    }

    @Test
    fun americanExpressAndMaestroNumbersGetTheirPaymentOption() {
        assertEquals(3L, CardType.findByNumber("378282246310005").paymentOptionId)
        assertEquals(12L, CardType.findByNumber("5018000000000009").paymentOptionId)
    }

    @Test
    fun anExpiryMonthPast12MakesTheCardInvalid() {
        assertTrue(PaymentCreditCardModel("4111 1111 1111 1111", "12/30", "123", "Sam Tester").isValid())
        assertFalse(PaymentCreditCardModel("4111 1111 1111 1111", "13/30", "123", "Sam Tester").isValid())
    }

    @Test
    fun aStoredCardExpiresOnlyAfterItsExpiryMonth() {
        fun card(expiry: String) = PaymentMethodResponse("411111******1111", expiry, "guid", 1L, "Visa", "Sam Tester", false)
        val format = SimpleDateFormat("MMyy", Locale.US)
        // Both values come from the clock at run time, so the pair always sits on either side of
        // the boundary: the current MMyy must not count as expired and last month's must. This
        // holds across a year change, since Calendar rolls January back to December of the year
        // before.
        val lastMonth = Calendar.getInstance().apply { add(Calendar.MONTH, -1) }.time
        assertFalse(card(format.format(Date())).isExpired())
        assertTrue(card(format.format(lastMonth)).isExpired())
    }
}

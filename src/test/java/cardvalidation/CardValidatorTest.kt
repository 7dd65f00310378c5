package cardvalidation

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CardValidatorTest {

    @Test
    fun cardNumberPassesOnlyWithItsCheckDigit() {
        assertTrue("4111 1111 1111 1111".isValidCardNumber())
        assertFalse("4111 1111 1111 1112".isValidCardNumber())
    }
}

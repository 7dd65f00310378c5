package cardvalidation

import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import com.galtaro.shopandshipmobile.ui.signup.step.payment.PaymentCreditCardModel
import java.text.ParseException
import java.util.Date

/**
 * The delegate builds a new non-lenient MMyy format on every read, so no parser instance is shared
 * between calls.
 */
private val cardDateFormat by ExpiryDateFormatProvider()

fun PaymentMethodResponse.isExpired(): Boolean {

    // An unparseable expiry date counts as not expired. A card is good through its expiry month,
    // so it is compared with the first of this month.
    return try {
        val expiryDate = cardDateFormat.parse(this.expiryDate)
        expiryDate.before(cardDateFormat.parse(cardDateFormat.format(Date())))
    } catch (e: ParseException) {
        false
    }
}

fun PaymentCreditCardModel.isValid(): Boolean {
    // Expiry length 5 matches the MM/yy shape the input filter produces; the month must be 01 to
    // 12.
    return cardNumber.isValidCardNumber()
            && expiryDate.length == 5
            && expiryDate.take(2).toIntOrNull() in 1..12
            && cvv.length in 3..4
            && holderName.isNotEmpty()
}

/**
 * Non-digits such as spaces or dashes are stripped before the 13 to 19 length and Luhn checks.
 */
fun String.isValidCardNumber(): Boolean = replace("[^0-9]+".toRegex(), "")
    .run { length in 13..19 && passesLuhnCheck() }

private fun String.passesLuhnCheck(): Boolean {
    val size = length
    // Parity aligns doubling to the rightmost digit, so odd and even lengths double the same
    // positions.
    val parity = size and 1
    return foldIndexed(0L, { i, sum, digit ->
        var digitValue: Int
        digitValue = try {
            "$digit".toInt()
        } catch (e: NumberFormatException) {
            return false
        }
        // A doubled digit above 9 has 9 subtracted, e.g. 7 doubles to 14 and becomes 5.
        sum + (digitValue * (if (i and 1 xor parity != 0) 1 else 2))
            .let { if (it > 9) it - 9 else it }
    }).let { it != 0L && it % 10 == 0L }
}

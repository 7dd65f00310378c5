/*
 * A saved payment method shaped for display from a PaymentMethodResponse.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcelable
import cardvalidation.isExpired
import com.galtaro.shopandshipmobile.data.repository.network.model.PaymentMethodResponse
import com.galtaro.shopandshipmobile.util.card.CardType
import kotlinx.android.parcel.Parcelize

/**
 * A saved payment method (a card, or PayPal when paymentOptionId is 5) as the screens show it.
 * Parcelable so it can travel in an Intent or Bundle.
 */
@Parcelize
data class PaymentMethodItem(
    val id: String,
    val isDefault: Boolean,
    val paymentOptionId: Long,
    val lastFour: String,
    val expiryDate: String,
    val cardType: CardType,
    val cardBIN: String?,
    val isExpired: Boolean
) : Parcelable {
    companion object {
        /**
         * The server masks the card number (e.g. "411111******1111"): its first six digits are
         * the BIN, when they are all there, and its last four are shown. The card type follows the
         * payment option id; an "MMyy" expiry date is shown as "MM/yy".
         */
        fun cardFromResponse(response: PaymentMethodResponse) = with(response) {
            // With cardNumber "411111******1111", lastFour is "1111" and the BIN is "411111". A
            // masked start such as "******1111" takes "******", fails the digit check and gives a
            // null BIN. A four-character expiry gets a slash after its second character, and an
            // expiry of any other length is kept as sent.
            PaymentMethodItem(
                id,
                isDefault,
                paymentOptionId,
                cardNumber.takeLast(4),
                if (expiryDate.length == 4) "${expiryDate.take(2)}/${expiryDate.takeLast(2)}" else expiryDate,
                CardType.findByPaymentOptionId(paymentOptionId),
                cardNumber.take(6).takeIf { bin -> bin.length == 6 && bin.all(Char::isDigit) },
                isExpired()
            )
        }
    }
}

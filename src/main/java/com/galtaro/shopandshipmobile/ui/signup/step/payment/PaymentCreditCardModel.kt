/*
 * Card input held as a parcelable value; cardHolderName and securityCode return holderName and
 * cvv.
 */
package com.galtaro.shopandshipmobile.ui.signup.step.payment

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * The card details as typed into the card form; every field starts empty.
 */
@Parcelize
data class PaymentCreditCardModel(
    val cardNumber: String = "",
    val expiryDate: String = "",
    val cvv: String = "",
    val holderName: String = ""
) : Parcelable {

    val cardHolderName: String
        get() = holderName

    val securityCode: String
        get() = cvv

    /**
     * The card's first six digits, which name its issuer.
     */
    val cardBin: String
        get() = cardNumber.replace("[^0-9]+".toRegex(), "").take(6)

    /**
     * Returns the same value as the property. For "1234 5678 9012" the non-digits are stripped and
     * "123456" is taken; a shorter number gives fewer digits.
     */
    fun cardBin(): String = cardBin
}

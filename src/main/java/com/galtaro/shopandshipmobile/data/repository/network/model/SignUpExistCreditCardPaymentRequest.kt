/*
 * Sign-up payment request that charges an already saved card, which is sent by its id alone.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field except the card has a default, so callers may pass just the card and set the rest
 * later.
 */
data class SignUpExistCreditCardPaymentRequest(
    @SerializedName("subscriptionPlanId")
    var subscriptionPlanId: Long = 0,
    @SerializedName("promoCode")
    var promoCode: String? = null,
    @SerializedName("savePaymentMethod")
    var savePaymentMethod: Boolean = false,
    @SerializedName("enableAutoPay")
    var enableAutoPay: Boolean = false,
    @SerializedName("enableAutoRenew")
    var enableAutoRenew: Boolean = false,
    @SerializedName("paymentCard")
    var creditCard: CreditCardRequestOnlyId,
)

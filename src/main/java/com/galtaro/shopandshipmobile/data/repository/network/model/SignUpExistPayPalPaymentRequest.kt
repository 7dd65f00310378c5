/*
 * Sign-up payment request that pays through an existing PayPal account instead of a card.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Unlike the card variant, no field has a default, so every flag must be passed explicitly.
 */
data class SignUpExistPayPalPaymentRequest(
    @SerializedName("subscriptionPlanId")
    var subscriptionPlanId: Long,
    @SerializedName("promoCode")
    var promoCode: String?,
    @SerializedName("savePaymentMethod")
    var savePaymentMethod: Boolean,
    @SerializedName("enableAutoPay")
    var enableAutoPay: Boolean,
    @SerializedName("enableAutoRenew")
    var enableAutoRenew: Boolean,
    @SerializedName("payPal")
    val payPal: ExistPayPalRequest
)

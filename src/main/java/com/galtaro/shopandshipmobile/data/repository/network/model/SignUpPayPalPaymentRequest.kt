/*
 * Gson maps this request body for a sign-up paid through PayPal. It carries the same plan, promo
 * and flag fields as the card request, plus a NewPayPalRequest under the key payPal.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * With no defaults, every argument must be supplied, and only payPal is read-only.
 */
data class SignUpPayPalPaymentRequest(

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
    val payPal: NewPayPalRequest
)

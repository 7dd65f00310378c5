/*
 * Gson maps this sign-up request body for a PayPal plan with nothing to charge. It carries the
 * plan, promo code and payment flags, but no payPal object.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only promoCode may be null, and there are no defaults.
 */
data class SignUpPayPalZeroCostPaymentRequest(

       @SerializedName("subscriptionPlanId")
    var subscriptionPlanId: Long,

       @SerializedName("promoCode")
    var promoCode: String?,

       @SerializedName("savePaymentMethod")
    var savePaymentMethod: Boolean,

       @SerializedName("enableAutoPay")
    var enableAutoPay: Boolean,

       @SerializedName("enableAutoRenew")
    var enableAutoRenew: Boolean
)

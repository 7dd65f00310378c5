package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * PayPal sign-up with no payment details at all. Only the plan, promo code and the three flags are
 * sent.
 */
data class SignUpPayPalZeroCostPaymentRequest(

       @c_2("subscriptionPlanId")
    var subscriptionPlanId: Long,

       @c_2("promoCode")
    var promoCode: String?,

       @c_2("savePaymentMethod")
    var savePaymentMethod: Boolean,

       @c_2("enableAutoPay")
    var enableAutoPay: Boolean,

       @c_2("enableAutoRenew")
    var enableAutoRenew: Boolean
)

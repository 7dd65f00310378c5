package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Same fields as the card request but with no defaults, so every value must be given. The PayPal
 * details are required and cannot change.
 */
data class SignUpPayPalPaymentRequest(

       @c_2("subscriptionPlanId")
    var subscriptionPlanId: Long,

       @c_2("promoCode")
    var promoCode: String?,

       @c_2("savePaymentMethod")
    var savePaymentMethod: Boolean,

       @c_2("enableAutoPay")
    var enableAutoPay: Boolean,

       @c_2("enableAutoRenew")
    var enableAutoRenew: Boolean,

       @c_2("payPal")
    val payPal: NewPayPalRequest
)

package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Pays with an existing PayPal account. Unlike the card request, no field has a default, so every
 * flag must be passed.
 */
data class SignUpExistPayPalPaymentRequest(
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
    val payPal: ExistPayPalRequest
)

package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Pays with a saved card that is referenced only by id. Every field except creditCard has a
 * default, so a zero plan id is sent unless it is set.
 */
data class SignUpExistCreditCardPaymentRequest(
    @c_2("subscriptionPlanId")
    var subscriptionPlanId: Long = 0,
    @c_2("promoCode")
    var promoCode: String? = null,
    @c_2("savePaymentMethod")
    var savePaymentMethod: Boolean = false,
    @c_2("enableAutoPay")
    var enableAutoPay: Boolean = false,
    @c_2("enableAutoRenew")
    var enableAutoRenew: Boolean = false,
    @c_2("paymentCard")
    var creditCard: CreditCardRequestOnlyId,
)

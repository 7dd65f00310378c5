package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Every field has a default, so an empty instance can be built and filled in later. The card goes
 * out under the key "paymentCard".
 */
data class SignUpNewCreditCardPaymentRequest(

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
    var creditCard: CreditCardRequest? = null

)

/*
 * Gson maps this request body for a sign-up paid with a new card, which goes under the JSON key
 * paymentCard.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field has a default, so an empty instance can be built and then filled in through its var
 * properties.
 */
data class SignUpNewCreditCardPaymentRequest(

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
    var creditCard: CreditCardRequest? = null

)

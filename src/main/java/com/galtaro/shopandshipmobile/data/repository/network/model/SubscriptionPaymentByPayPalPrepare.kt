/*
 * Maps a subscription plan id, an optional promo code and a save-payment flag to JSON keys through
 * SerializedName; only promoCode may be null.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class SubscriptionPaymentByPayPalPrepare(
    @SerializedName("subscriptionPlanId")
    val subscriptionPlanId: Long,
    @SerializedName("promoCode")
    val promoCode: String?,
    @SerializedName("savePaymentMethod")
    val savePaymentMethod: Boolean
)

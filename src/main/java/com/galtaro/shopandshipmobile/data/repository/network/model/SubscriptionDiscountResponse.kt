/*
 * Holds a subscription discount that Gson fills from JSON, taking each property from the key named
 * in its SerializedName annotation, and can travel in an Android Bundle or Intent because it is
 * Parcelable.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the nine constructor properties, so nothing here is
 * written by hand.
 */
@Parcelize
data class SubscriptionDiscountResponse(
    @SerializedName("promoCode")
    val promoCode: String,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("amountAfterDiscount")
    val amountAfterDiscount: Float,
    @SerializedName("subscriptionAdditionalDuration")
    val subscriptionAdditionalDuration: Long,
    @SerializedName("subscriptionAdditionalDurationType")
    val subscriptionAdditionalDurationType: String,
    @SerializedName("countryCode")
    val countryCode: String,
    @SerializedName("type")
    val type: String,
    @SerializedName("paymentOptionId")
    val paymentOptionId: Long
) : Parcelable

/*
 * Gson maps a saved payment method's JSON into this holder, renaming guid to id, paymentOptionName
 * to methodName and default to isDefault.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * isDefault is the only var, so it can change after parsing; every other field is read-only.
 */
data class PaymentMethodResponse(

    @SerializedName("cardNumber")
    val cardNumber: String,

    @SerializedName("expiryDate")
    val expiryDate: String,

    @SerializedName("guid")
    val id: String,

    @SerializedName("paymentOptionId")
    val paymentOptionId: Long,

    @SerializedName("paymentOptionName")
    val methodName: String,

    @SerializedName("holderName")
    val holderName: String,

    @SerializedName("default")
    var isDefault: Boolean,
)

package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable and mutable, and the expiryDate property holds the whole expiry date,
 * under the same "expiryDate" key CreditCardRequest2 uses.
 */
data class CreditCardRequest(
        @SerializedName("holderName")
        var holderName: String?,
        @SerializedName("cardNumber")
        var cardNumber: String?,
        @SerializedName("expiryDate")
        var expiryDate: String?,
        @SerializedName("secureCode")
        var secureCode: String?,
        @SerializedName("default")
        var default: Boolean)

/*
 * Gson request body asking to convert amount from fromCurrencyCode to toCurrencyCode; all three
 * fields are non-null.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CurrencyConversionRequest(
        @SerializedName("fromCurrencyCode")
        val fromCurrencyCode: String,
        @SerializedName("toCurrencyCode")
        val toCurrencyCode: String,
        @SerializedName("amount")
        val amount: Double
)

/*
 * Gson-mapped conversion result: it has the three fields CurrencyConversionRequest sends, under
 * the same keys, plus convertedAmount read from the "convertedAmount" key.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CurrencyConversionResponse(
        @SerializedName("fromCurrencyCode")
        val fromCurrencyCode: String,
        @SerializedName("toCurrencyCode")
        val toCurrencyCode: String,
        @SerializedName("amount")
        val amount: Double,
        @SerializedName("convertedAmount")
        val convertedAmount: Double
)

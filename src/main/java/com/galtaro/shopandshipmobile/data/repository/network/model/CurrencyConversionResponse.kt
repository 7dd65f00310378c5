package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Repeats the request's currencies and amount next to convertedAmount, so a result can be matched
 * to its request.
 */
data class CurrencyConversionResponse(
        @c_2("fromCurrencyCode")
        val fromCurrencyCode: String,
        @c_2("toCurrencyCode")
        val toCurrencyCode: String,
        @c_2("amount")
        val amount: Double,
        @c_2("convertedAmount")
        val convertedAmount: Double
)

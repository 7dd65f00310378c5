package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Amount is a Double, so decimal amounts may not be exactly representable.
 */
data class CurrencyConversionRequest(
        @c_2("fromCurrencyCode")
        val fromCurrencyCode: String,
        @c_2("toCurrencyCode")
        val toCurrencyCode: String,
        @c_2("amount")
        val amount: Double
)

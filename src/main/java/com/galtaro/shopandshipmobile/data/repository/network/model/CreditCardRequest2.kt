package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Same keys as CreditCardRequest but all non-null; isDefault stays false unless passed.
 */
data class CreditCardRequest2(
        @c_2("holderName")
        var holderName: String,
        @c_2("cardNumber")
        var cardNumber: String,
        @c_2("expiryDate")
        var expiryDate: String,
        @c_2("secureCode")
        var secureCode: String,
        @c_2("default")
        var isDefault: Boolean = false)

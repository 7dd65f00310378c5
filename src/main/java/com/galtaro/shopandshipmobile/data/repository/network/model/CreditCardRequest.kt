package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

/**
 * Every field is nullable and mutable, and the expiryMonth property is tagged "expiryDate", the
 * same key CreditCardRequest2 uses.
 */
data class CreditCardRequest(
        @c_2("holderName")
        var holderName: String?,
        @c_2("cardNumber")
        var cardNumber: String?,
        @c_2("expiryDate")
        var expiryMonth: String?,
        @c_2("secureCode")
        var secureCode: String?,
        @c_2("default")
        var default: Boolean)

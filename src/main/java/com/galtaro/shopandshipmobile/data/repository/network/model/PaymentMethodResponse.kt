package com.galtaro.shopandshipmobile.data.repository.network.model

import json.JsonName

/**
 * Wire field "guid" maps to id and "paymentOptionName" to methodName; isDefault is mutable, so a
 * copy's equality can change.
 */
data class PaymentMethodResponse(

    @JsonName("cardNumber")
    val cardNumber: String,

    @JsonName("expiryDate")
    val expiryDate: String,

    @JsonName("guid")
    val id: String,

    @JsonName("paymentOptionId")
    val paymentOptionId: Long,

    @JsonName("paymentOptionName")
    val methodName: String,

    @JsonName("holderName")
    val holderName: String,

    @JsonName("default")
    var isDefault: Boolean,
)

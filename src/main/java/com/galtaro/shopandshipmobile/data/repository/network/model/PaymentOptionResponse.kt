package com.galtaro.shopandshipmobile.data.repository.network.model

import json.JsonName

/**
 * id defaults to 0 when absent; validationRegex is null when the option has none.
 */
data class PaymentOptionResponse(
    @JsonName("id")
    val id: Long = 0,
    @JsonName("name")
    val name: String,
    @JsonName("validationRegex")
    val validationRegex : String? = null
)

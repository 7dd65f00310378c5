/*
 * Holds one payment option; Kotlin callers that omit them get id 0 and a null validationRegex.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class PaymentOptionResponse(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("name")
    val name: String,
    @SerializedName("validationRegex")
    val validationRegex : String? = null
)

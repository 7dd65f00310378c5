package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * A PayPal payment approved in the browser: the payer id and the payment token that PayPal gave
 * back in its redirect.
 */
data class NewPayPalRequest(
    @SerializedName("PayerId")
    val PayerId: String,
    @SerializedName("PaymentId")
    val PaymentId: String
)

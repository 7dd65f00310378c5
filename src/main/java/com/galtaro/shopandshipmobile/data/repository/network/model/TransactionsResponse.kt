/*
 * Describes one transaction as Gson reads it from JSON, with each key set by SerializedName; the
 * key guid fills id.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import java.util.Date

/**
 * ts is the only nullable field, so callers must handle a missing timestamp, and the string
 * formats Gson accepts for it depend on how Gson is set up.
 */
data class TransactionsResponse(
    @SerializedName("guid")
    val id: String,
    @SerializedName("amount")
    val amount: Float,
    @SerializedName("currency")
    val currency: String,
    @SerializedName("status")
    val status: String,
    @SerializedName("confirmationNumber")
    val confirmationNumber: String,
    @SerializedName("payerName")
    val payerName: String,
    @SerializedName("paymentMethodName")
    val paymentMethodName: String,
    @SerializedName("paymentMethodNumber")
    val paymentMethodNumber: String,
    @SerializedName("paymentMethodExpiryDate")
    val paymentMethodExpiryDate: String,
    @SerializedName("ts")
    val ts: Date?
)

/*
 * One subscription record as Gson reads it, with plan id, start and expiry dates kept as unparsed
 * strings, and renewal and active flags.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Only expiryDate is declared nullable.
 */
data class UserSubscriptionResponse(
    @SerializedName("planId")
    val planId: Long,
    @SerializedName("startDate")
    val startDate: String,
    @SerializedName("expiryDate")
    val expiryDate: String?,
    @SerializedName("autoRenewal")
    val autoRenewal: Boolean,
    @SerializedName("active")
    val active:Boolean
)

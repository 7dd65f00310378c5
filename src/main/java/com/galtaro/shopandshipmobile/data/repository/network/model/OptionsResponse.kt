package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * The account's payment options: whether the plan renews itself and whether parcels are paid
 * automatically.
 */
data class OptionsResponse(
    @SerializedName("autoRenewEnabled")
    val autoRenewEnabled: Boolean,
    @SerializedName("autoPayEnabled")
    val autoPayEnabled: Boolean
)

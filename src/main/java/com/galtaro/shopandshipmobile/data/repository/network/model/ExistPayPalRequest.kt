package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Request body carrying only the guid; the SerializedName annotation gives the serialized key.
 */
data class ExistPayPalRequest(
    @field:SerializedName("guid")
    val guid: String)

package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "result" list of offices.
 */
data class OfficesResponse(
    @SerializedName("result")
    val offices: List<OfficeResponse> = listOf()
)

/*
 * Gson-serialized request body holding origin and destination country codes plus a shipment weight
 * and its unit.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CalculationRequest(
    @SerializedName("originCountryCode")
    val originCountryCode: String,
    @SerializedName("destinationCountryCode")
    val destinationCountryCode: String,
    @SerializedName("weight")
    val weight: Float,
    @SerializedName("weightUnit")
    val weightUnit: String
)

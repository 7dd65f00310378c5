/*
 * Gson fills this immutable data class from a JSON object with four string keys, each named the
 * same as its property.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class LandaNixResponse(
    @SerializedName("actionDate")
    val actionDate: String,
    @SerializedName("updateLocation")
    val updateLocation: String,
    @SerializedName("customerDescription")
    val customerDescription: String,
    @SerializedName("highlightedStatus")
    val highlightedStatus: String,

)

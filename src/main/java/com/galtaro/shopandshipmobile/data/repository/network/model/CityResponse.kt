/*
 * One city entry. Every parameter defaults to null, so Kotlin emits a no-arg constructor, and any
 * missing JSON keys stay null.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CityResponse(
    @SerializedName("name")
    val name: String? = null,
    @SerializedName("countryCode")
    val countryCode: String? = null,
    @SerializedName("state")
    val state: String? = null,
    @SerializedName("postalCode")
    val postalCode: String? = null
)

/*
 * Gson request body for a sign-up address; its companion builds the first, primary address from
 * the personal and city sign-up details plus map coordinates. Some property names differ from
 * their JSON keys, so the SerializedName annotations, not the names, set the wire format.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails

/**
 * Only the nullable fields may be left without a value; every other field must be filled by the
 * caller.
 */
data class SignUpAddressRequest(
    @SerializedName("alias")
    val alias: String,
    @SerializedName("apartment")
    val apartment: String?,
    @SerializedName("buildingName")
    val buildingName: String,
    @SerializedName("buildingNumber")
    val buildingNumber: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("countryCode")
    val country: String,
    @SerializedName("description")
    val description: String,
    @SerializedName("floor")
    val floor: String?,
    @SerializedName("latitude")
    val latitude: Float?,
    @SerializedName("longitude")
    val longitude: Float?,
    @SerializedName("postalCode")
    val zipCode: String?,
    @SerializedName("primary")
    val primary: Boolean,
    @SerializedName("state")
    val state: String?,
    @SerializedName("street")
    val street: String?,
) {
    /**
     * Each value marked with !! must be present in the city details, or the call throws
     * NullPointerException. Empty label and postal code text become null rather than empty
     * strings. Country falls back to an empty code when none is picked.
     */
    companion object {
        // Builds the primary address from the sign-up forms; building details are filled with fixed values.
        fun createFirstAddress(
            latitude: Float,
            longitude: Float,
            modelPersonal: SignUpDetails,
            modelAddress: CityDetails
        ) = SignUpAddressRequest(
            alias = "Primary address",
            apartment = "111",
            buildingName = "111",
            buildingNumber = "111",
            city = modelAddress.city.name!!,
            country = modelPersonal.country?.code ?: "",
            description = modelAddress.region!!,
            floor = "111",
            latitude = latitude,
            longitude = longitude,
            zipCode = if (modelAddress.label!!.isEmpty()) null else modelAddress.label,
            primary = true,
            state = if (modelAddress.postalCode!!.isEmpty()) null else modelAddress.postalCode,
            street = modelAddress.region,
        )
    }
}

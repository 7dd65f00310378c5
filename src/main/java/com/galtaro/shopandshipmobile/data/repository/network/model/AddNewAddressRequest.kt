/*
 * Builds the JSON body for creating an address, with Gson writing each property under its
 * annotated wire name. Two factories fill it. One takes loose form values and sets fixed building
 * details and zero coordinates. The other takes the sign-up models and caller coordinates and
 * always marks the address primary.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails

/**
 * Body of the add-address call; each property is serialized under the name given in its SerializedName
 * annotation, so "country" goes out as "countryCode" and "zipCode" as "postalCode".
 */
data class AddNewAddressRequest(
    @field:SerializedName("alias") val alias: String,
    @field:SerializedName("apartment") val apartment: String?,
    @field:SerializedName("buildingName") val buildingName: String,
    @field:SerializedName("buildingNumber") val buildingNumber: String,
    @field:SerializedName("city") val city: String,
    @field:SerializedName("countryCode") val country: String,
    @field:SerializedName("description") val description: String,
    @field:SerializedName("floor") val floor: String?,
    @field:SerializedName("latitude") val latitude: Float?,
    @field:SerializedName("longitude") val longitude: Float?,
    @field:SerializedName("postalCode") val zipCode: String?,
    @field:SerializedName("primary") val primary: Boolean,
    @field:SerializedName("state") val state: String?,
    @field:SerializedName("street") val street: String?
) {
    companion object {
        // servicetype and id are accepted but not used in the request
        fun addNewAddress(
            alias: String,
            countryCode: String,
            state: String,
            city: String,
            postalCode: String,
            description: String,
            primary: Boolean,
            servicetype: String,
            id: Long
        ): AddNewAddressRequest {
            // State and postalCode pass through unchanged, so an empty string is sent as is rather
            // than turned into null as in createFirstAddress; street is always empty and latitude
            // and longitude always 0.
            return AddNewAddressRequest(
                alias = alias,
                apartment = "111",
                buildingName = "111",
                buildingNumber = "111",
                city = city,
                country = countryCode,
                description = description,
                floor = "111",
                latitude = 0f,
                longitude = 0f,
                zipCode = postalCode,
                primary = primary,
                state = state,
                street = ""
            )
        }

        /**
         * Alias and primary are fixed here, while coordinates are used exactly as the caller gives
         * them.
         */
        fun createFirstAddress(
            latitude: Float,
            longitude: Float,
            modelPersonal: SignUpDetails,
            modelAddress: CityDetails
        ): AddNewAddressRequest {
            // Falls back to an empty code when there is no country or the country has no code.
            val countryCode = modelPersonal.country?.code ?: ""
            // empty values are sent as null
            val zipCode = if (modelAddress.postalCode!!.isEmpty()) null else modelAddress.postalCode
            // Like postalCode above, "" gives state null and "Bavaria" stays as is; each !! in
            // this block throws NullPointerException when its value is null, so postalCode,
            // region, city name and label must all be set before calling.
            val state = if (modelAddress.region!!.isEmpty()) null else modelAddress.region
            val cityName = modelAddress.city.name!!
            // The label fills both description and street, so the two always carry the same text.
            val description = modelAddress.label!!
            return AddNewAddressRequest(
                alias = "Primary address",
                apartment = "111",
                buildingName = "111",
                buildingNumber = "111",
                city = cityName,
                country = countryCode,
                description = description,
                floor = "111",
                latitude = latitude,
                longitude = longitude,
                zipCode = zipCode,
                primary = true,
                state = state,
                street = modelAddress.label
            )
        }
    }
}

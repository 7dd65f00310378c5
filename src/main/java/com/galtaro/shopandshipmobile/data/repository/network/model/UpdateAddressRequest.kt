/*
 * Builds the address body sent to the server. Gson uses the annotation keys, so country goes out
 * as countryCode and zipCode as postalCode. The two companion factories fill the fields for
 * different flows: one from the sign-up models and one from plain edited values. Both set
 * apartment, building name, building number and floor to the fixed text "111".
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails
import com.google.gson.annotations.SerializedName

// update address request
data class UpdateAddressRequest (
    @SerializedName("id")
    val id: Long,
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
     * The factories are the only builders of this class shown here.
     */
    companion object {
        /**
         * Uses the city id as the address id, with a fixed alias and primary set to true. Each !!
         * throws NullPointerException if cityId, city, its name, region, postalCode or label is
         * null. postalCode fills state and label fills zipCode, and an empty string in either
         * becomes null. region fills both description and street, and a missing country code
         * becomes an empty string.
         */
        fun createFirstAddress(firstApiStepResponseLat: Float, firstApiStepResponseLng: Float, modelPersonal: SignUpDetails, modelAddress: CityDetails) =
            UpdateAddressRequest(
                id = modelAddress.cityId!!,
                alias = "Primary address",
                apartment = "111",
                buildingName = "111",
                buildingNumber = "111",
                city = modelAddress.city!!.name!!,
                country = modelPersonal.country?.code ?: "",
                description = modelAddress.region!!,
                floor = "111",
                latitude = firstApiStepResponseLat,
                longitude = firstApiStepResponseLng,
                state = modelAddress.postalCode!!.ifEmpty { null },
                primary = true,
                street = modelAddress.region,
                zipCode = modelAddress.label!!.ifEmpty { null }
            )

        /**
         * Always sends latitude and longitude of 0 and an empty street. Unlike createFirstAddress,
         * it passes zipCode and state through unchanged even when they are empty.
         */
        fun updateAddress(id: Long, alias: String, countryCode: String, zipCode: String, state: String, city: String, description: String, isPrimary: Boolean) =
            UpdateAddressRequest(
                id = id,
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
                state = state,
                primary = isPrimary,
                street = "",
                zipCode = zipCode
            )
    }
}

package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2
import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.ui.signup.CityDetails
import com.galtaro.shopandshipmobile.ui.signup.SignUpDetails

/**
 * Some properties go out under a different key: country is sent as "countryCode" and zipCode as
 * "postalCode". The nullable fields may be left null in the request.
 */
data class SignUpAddressRequest(
    @c_2("alias")
    val alias: String,
    @c_2("apartment")
    val apartment: String?,
    @c_2("buildingName")
    val buildingName: String,
    @c_2("buildingNumber")
    val buildingNumber: String,
    @c_2("city")
    val city: String,
    @c_2("countryCode")
    val country: String,
    @c_2("description")
    val description: String,
    @c_2("floor")
    val floor: String?,
    @c_2("latitude")
    val latitude: Float?,
    @c_2("longitude")
    val longitude: Float?,
    @c_2("postalCode")
    val zipCode: String?,
    @c_2("primary")
    val primary: Boolean,
    @c_2("state")
    val state: String?,
    @c_2("street")
    val street: String?,
) {
    /**
     * createFirstAddress throws NullPointerException if the city name, region, label or postalCode
     * is null. An empty label or postalCode is sent as null, and a missing country is sent as an
     * empty string. The result is always marked primary.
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

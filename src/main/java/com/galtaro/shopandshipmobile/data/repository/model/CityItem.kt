/*
 * A city as the picker shows it, built field for field from the server's CityResponse.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcelable
import com.galtaro.shopandshipmobile.data.repository.network.model.CityResponse
import kotlinx.android.parcel.Parcelize

/**
 * A city of a country with its state and postal code. Parcelable so it can travel in an Intent or
 * Bundle, and Selectable so it can be picked from a list.
 */
@Parcelize
data class CityItem(
    val name: String?,
    val countryCode: String?,
    val state: String?,
    val postalCode: String?
) : Selectable {
    /**
     * A null name is shown and matched as an empty string.
     */
    override fun displayTitle() = name.orEmpty()

    override fun searchString() = name.orEmpty()

    companion object {
        fun fromCityResponse(response: CityResponse) = with(response) {
            // Nulls in the response stay null here.
            CityItem(name, countryCode, state, postalCode)
        }
    }
}

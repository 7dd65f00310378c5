package com.galtaro.shopandshipmobile.data.repository.model

import android.os.Parcel
import android.os.Parcelable
import com.galtaro.shopandshipmobile.data.repository.network.model.CityResponse

/**
 * A city of a country with its state and postal code. Parcelable so it can travel in an Intent or
 * Bundle, and Selectable so it can be picked from a list.
 */
data class CityItem(
    val name: String?,
    val countryCode: String?,
    val state: String?,
    val postalCode: String?
) : Selectable {

    constructor(parcel: Parcel) : this(
        parcel.readString(),
        parcel.readString(),
        parcel.readString(),
        parcel.readString()
    )

    override fun displayTitle() = name.orEmpty()

    override fun searchString() = name.orEmpty()

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(countryCode)
        parcel.writeString(state)
        parcel.writeString(postalCode)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<CityItem> {
            override fun createFromParcel(parcel: Parcel) = CityItem(parcel)

            override fun newArray(size: Int): Array<CityItem?> = arrayOfNulls(size)
        }

        fun fromCityResponse(response: CityResponse) = with(response) {
            CityItem(name, countryCode, state, postalCode)
        }
    }
}

package com.galtaro.shopandshipmobile.data.repository.network.model

import a9.c_2

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Address as returned by the server; Parcelable so it can travel in a Bundle or Intent. Only id,
 * countryCode and primary are non-null, so every other field may be missing.
 */
@Parcelize
data class AddressResponse(
    @field:c_2("id") val id: Long,
    @field:c_2("alias") val alias: String?,
    @field:c_2("description") val description: String?,
    @field:c_2("apartment") val apartment: String?,
    @field:c_2("buildingName") val buildingName: String?,
    @field:c_2("buildingNumber") val buildingNumber: String?,
    @field:c_2("city") val city: String?,
    @field:c_2("countryCode") val country: String,
    @field:c_2("floor") val floor: String?,
    @field:c_2("latitude") val latitude: Float?,
    @field:c_2("longitude") val longitude: Float?,
    @field:c_2("postalCode") val zipCode: String?,
    @field:c_2("primary") val primary: Boolean,
    @field:c_2("state") val state: String?,
    @field:c_2("street") val street: String?,
) : Parcelable

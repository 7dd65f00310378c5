/*
 * Holds one address as the server returns it, with Gson filling each property from the JSON key in
 * its annotation. Being Parcelable lets it be written to a Parcel, for example to pass between
 * Android components in a Bundle.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel writing and CREATOR from the primary-constructor properties, so a
 * property added there is carried along without extra code.
 */
@Parcelize
data class AddressResponse(
    @field:SerializedName("id") val id: Long,
    @field:SerializedName("alias") val alias: String?,
    @field:SerializedName("description") val description: String?,
    @field:SerializedName("apartment") val apartment: String?,
    @field:SerializedName("buildingName") val buildingName: String?,
    @field:SerializedName("buildingNumber") val buildingNumber: String?,
    @field:SerializedName("city") val city: String?,
    @field:SerializedName("countryCode") val country: String,
    @field:SerializedName("floor") val floor: String?,
    @field:SerializedName("latitude") val latitude: Float?,
    @field:SerializedName("longitude") val longitude: Float?,
    @field:SerializedName("postalCode") val zipCode: String?,
    @field:SerializedName("primary") val primary: Boolean,
    @field:SerializedName("state") val state: String?,
    @field:SerializedName("street") val street: String?,
) : Parcelable

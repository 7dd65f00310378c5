/*
 * Carries one office record from the server. Its identity is the id alone: two records with the
 * same id but different hours, address or types are equal and hash alike, so a set or map keeps
 * one entry per office. toString is written out by hand because a data class prints an array field
 * as its reference, while Arrays.toString prints the type names themselves. Every other field is
 * still plain data and plays no part in comparison.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName
import java.util.Arrays

/**
 * An office, locker or outlet with its position and opening times. workingDays is a comma list
 * such as "SUN,MON"; workingExceptionDays holds entries such as "FRI=11:00-18:00".
 */
data class OfficeResponse(
    @SerializedName("id")
    val id: Long,
    @SerializedName("name")
    val name: String?,
    @SerializedName("types")
    val types: Array<String> = arrayOf(),
    @SerializedName("companyTypeName")
    val companyTypeName: String?,
    @SerializedName("companyCode")
    val companyCode: String?,
    @SerializedName("longitude")
    val longitude: Double,
    @SerializedName("latitude")
    val latitude: Double,
    @SerializedName("timeZone")
    val timeZone: Double,
    @SerializedName("address")
    val address: String?,
    @SerializedName("buildingNumber")
    val buildingNumber: String?,
    @SerializedName("telephone")
    val telephone: String?,
    @SerializedName("fax")
    val fax: String?,
    @SerializedName("workingHours")
    val workingHours: String?,
    @SerializedName("workingDays")
    val workingDays: String?,
    @SerializedName("workingExceptionDays")
    val workingExceptionDays: String?,
    @SerializedName("stateName")
    val stateName: String?,
    @SerializedName("postCode")
    val postCode: String?,
    @SerializedName("countryCode")
    val countryCode: String?,
    @SerializedName("cityName")
    val cityName: String?
) {
    // Offices are the same office when their ids match, like OfficeClusterItem.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The runtime classes must match, so a subclass or any other type never equals an office.
        if (javaClass != other?.javaClass) return false

        other as OfficeResponse

        return id == other.id
    }

    /**
     * Only the id feeds the hash, so two equal offices always share a hash code.
     */
    override fun hashCode(): Int {
        return id.hashCode()
    }

    /**
     * Lists every field, with the types array printed by content, for example [OFFICE, LOCKER].
     */
    override fun toString(): String {
        return "OfficeResponse(id=$id, name=$name, types=${Arrays.toString(types)}, companyTypeName=$companyTypeName, companyCode=$companyCode, longitude=$longitude, latitude=$latitude, timeZone=$timeZone, address=$address, buildingNumber=$buildingNumber, telephone=$telephone, fax=$fax, workingHours=$workingHours, workingDays=$workingDays, workingExceptionDays=$workingExceptionDays, stateName=$stateName, postCode=$postCode, countryCode=$countryCode, cityName=$cityName)"
    }
}

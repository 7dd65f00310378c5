/*
 * Holds a parsed quote that echoes the request fields plus an array of service options. equals and
 * hashCode are overridden because data-class defaults compare arrays by reference.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CalculationResultResponse(
    @SerializedName("originCountryCode")
    val originCountryCode: String,
    @SerializedName("destinationCountryCode")
    val destinationCountryCode: String,
    @SerializedName("weight")
    val weight: Float,
    @SerializedName("weightUnit")
    val weightUnit: String,
    @SerializedName("services")
    val services: Array<CalculationServiceResponse> = arrayOf(),
) {
    // No-arg constructor used by reflective deserialization, so the services default applies.
    private constructor() : this("", "", 0f, "")

    // The services array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass rather than using is means a subclass instance never equals a base
        // instance. A null other also fails here, since null?.javaClass is null.
        if (javaClass != other?.javaClass) return false

        other as CalculationResultResponse

        if (originCountryCode != other.originCountryCode) return false
        if (destinationCountryCode != other.destinationCountryCode) return false
        if (weight != other.weight) return false
        if (weightUnit != other.weightUnit) return false
        if (!services.contentEquals(other.services)) return false

        return true
    }

    /**
     * Mixes the fields with the multiplier 31 in the same order that equals checks them.
     * contentHashCode makes equal service arrays hash alike, keeping hashCode consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = originCountryCode.hashCode()
        result = 31 * result + destinationCountryCode.hashCode()
        result = 31 * result + weight.hashCode()
        result = 31 * result + weightUnit.hashCode()
        // Each element hashes through CalculationServiceResponse's own content-based hashCode.
        result = 31 * result + services.contentHashCode()
        return result
    }
}

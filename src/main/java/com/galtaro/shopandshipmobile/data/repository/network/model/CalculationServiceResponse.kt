/*
 * One shipping service option in a calculation result, with a description, its rate entries and
 * optional transit days. Equality is by content over the rates array.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CalculationServiceResponse(
    @SerializedName("description")
    val description: String,
    @SerializedName("rates")
    val rates: Array<CalculationRateResponse>,
    @SerializedName("transitDays")
    val transitDays: Int?
) {
    // The rates array is compared by content, not by reference.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as CalculationServiceResponse

        if (description != other.description) return false
        if (!rates.contentEquals(other.rates)) return false
        if (transitDays != other.transitDays) return false

        return true
    }

    override fun hashCode(): Int {
        var result = description.hashCode()
        result = 31 * result + rates.contentHashCode()
        // A null transitDays hashes as 0, the same as an explicit 0, while equals still tells the
        // two apart.
        result = 31 * result + (transitDays ?: 0)
        return result
    }
}

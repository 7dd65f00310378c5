/*
 * Pairs a shipment number with its package charges from JSON; equals and hashCode compare the
 * charges array element by element, in order, instead of by reference.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class UnpaidChargeResponse(
    @SerializedName("shipmentNumber")
    val shipmentNumber: String,
    @SerializedName("charges")
    val charges: Array<PackageChargeResponse>
) {
    // Arrays need content-based comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as UnpaidChargeResponse

        if (shipmentNumber != other.shipmentNumber) return false
        if (!charges.contentEquals(other.charges)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shipmentNumber.hashCode()
        // Folds both hashes together, e.g. shipment hash 2 and content hash 5 give 31*2+5 = 67.
        result = 31 * result + charges.contentHashCode()
        return result
    }
}

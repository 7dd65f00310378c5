/*
 * Holds the Gson-serialized body for paying shipments through a new PayPal payment, described by
 * NewPayPalRequest, with an optional promo code. Its hand-written equals and hashCode match on the
 * shipment numbers' contents, the promo code and payPal.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class ShipmentsPaymentByNewPayPalRequest(
        @SerializedName("shipmentNumbers")
        var shipmentNumbers: Array<String>,

        @SerializedName("promoCode")
        var promoCode: String? = null,

        @SerializedName("payPal")
        val payPal: NewPayPalRequest

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShipmentsPaymentByNewPayPalRequest

        if (!shipmentNumbers.contentEquals(other.shipmentNumbers)) return false
        if (promoCode != other.promoCode) return false
        if (payPal != other.payPal) return false

        return true
    }

    override fun hashCode(): Int {
        // Starting from contentHashCode keeps hashes equal for any two arrays that contentEquals
        // in equals treats as equal.
        var result = shipmentNumbers.contentHashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + payPal.hashCode()
        return result
    }
}

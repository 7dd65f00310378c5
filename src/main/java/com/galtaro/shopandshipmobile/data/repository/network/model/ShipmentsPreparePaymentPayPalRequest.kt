/*
 * Holds the Gson-serialized body listing the shipments to prepare a PayPal payment for, plus an
 * optional promo code; equality and hashing use the array's contents.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class ShipmentsPreparePaymentPayPalRequest(
        @SerializedName("shipmentNumbers")
        var shipmentNumbers: Array<String>,

        @SerializedName("promoCode")
        var promoCode: String? = null

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShipmentsPreparePaymentPayPalRequest

        if (!shipmentNumbers.contentEquals(other.shipmentNumbers)) return false
        if (promoCode != other.promoCode) return false

        return true
    }

    override fun hashCode(): Int {
        // For an empty shipmentNumbers array contentHashCode yields 1, so the result becomes 31
        // plus the promo code's hash, or 31 when it is null.
        var result = shipmentNumbers.contentHashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        return result
    }
}

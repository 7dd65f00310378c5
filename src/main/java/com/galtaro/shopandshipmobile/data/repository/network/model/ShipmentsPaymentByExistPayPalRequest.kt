/*
 * Request body holding shipment numbers, an optional promo code and existing PayPal details, which
 * Gson serializes under the SerializedName keys.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class ShipmentsPaymentByExistPayPalRequest(
    @SerializedName("shipmentNumbers")
    var shipmentNumbers: Array<String>,
    @SerializedName("promoCode")
    var promoCode: String? = null,
    @SerializedName("payPal")
    val payPal: ExistPayPalRequest
){
    /**
     * A data class on its own compares arrays by reference, so contentEquals makes requests with
     * the same shipment numbers equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false
        other as ShipmentsPaymentByExistPayPalRequest
        if (!shipmentNumbers.contentEquals(other.shipmentNumbers)) return false
        if (promoCode != other.promoCode) return false
        if (payPal != other.payPal) return false
        return true
    }

    /**
     * Mirrors equals by hashing the array's contents, with null promoCode counting as 0.
     */
    override fun hashCode(): Int {
        var result = shipmentNumbers.contentHashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + payPal.hashCode()
        return result
    }
}

/*
 * Holds the Gson body of an unpaid-charges request: shipment numbers plus an optional promo code,
 * payment option and card BIN. equals and hashCode are overridden together, so requests with equal
 * array contents compare and hash alike.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class UnpaidChargesRequest(
    @SerializedName("shipmentNumbers")
    var shipmentNumbers: Array<String>,
    @SerializedName("promoCode")
    var promoCode: String?,
    @SerializedName("paymentOptionId")
    var paymentOptionId: Long?,
    @SerializedName("paymentCardBIN")
    var paymentCardBIN: String?
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact-class check means the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as UnpaidChargesRequest

        if (!shipmentNumbers.contentEquals(other.shipmentNumbers)) return false
        if (promoCode != other.promoCode) return false
        if (paymentOptionId != other.paymentOptionId) return false
        if (paymentCardBIN != other.paymentCardBIN) return false

        return true
    }

    override fun hashCode(): Int {
        // If all three optional fields are null, each step adds 0, so the result is the array hash
        // times 29791 (31 cubed).
        var result = shipmentNumbers.contentHashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + (paymentOptionId?.hashCode() ?: 0)
        result = 31 * result + (paymentCardBIN?.hashCode() ?: 0)
        return result
    }
}

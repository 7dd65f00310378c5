/*
 * Holds the JSON body, keyed by Gson's SerializedName names, for paying shipments with a saved
 * card given as a CreditCardRequestOnlyId. equals and hashCode are written by hand so that two
 * requests whose separate arrays hold the same shipment numbers compare equal and hash alike.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class ShipmentsPaymentByExistenceCreditCardRequest(

        @SerializedName("shipmentNumbers")
        var shipmentNumbers: Array<String>,

        @SerializedName("promoCode")
        var promoCode: String? = null,

        @SerializedName("savePaymentMethod")
        private var savePaymentMethod: Boolean = false,

        @SerializedName("paymentCard")
        var creditCard: CreditCardRequestOnlyId


) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShipmentsPaymentByExistenceCreditCardRequest

        // contentEquals compares elements, so two requests built with arrayOf("A") match; a data
        // class's generated equals would compare array references instead.
        if (!shipmentNumbers.contentEquals(other.shipmentNumbers)) return false
        if (promoCode != other.promoCode) return false
        if (savePaymentMethod != other.savePaymentMethod) return false
        if (creditCard != other.creditCard) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shipmentNumbers.contentHashCode()
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + savePaymentMethod.hashCode()
        result = 31 * result + creditCard.hashCode()
        return result
    }
}

/*
 * Holds the Gson-serialized body for paying shipments with a newly entered card, sent under the
 * "paymentCard" key as a CreditCardRequest. Equality and hashing go by the array's contents rather
 * than its identity, and savePaymentMethod, though private, takes part in both.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class ShipmentsPaymentByNewCreditCardRequest(

        @SerializedName("shipmentNumbers")
        var shipmentNumbers: Array<String>,

        @SerializedName("promoCode")
        var promoCode: String? = null,

        @SerializedName("savePaymentMethod")
        private var savePaymentMethod: Boolean = false,

        @SerializedName("paymentCard")
        var creditCard: CreditCardRequest

) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ShipmentsPaymentByNewCreditCardRequest

        if (!shipmentNumbers.contentEquals(other.shipmentNumbers)) return false
        if (promoCode != other.promoCode) return false
        if (savePaymentMethod != other.savePaymentMethod) return false
        if (creditCard != other.creditCard) return false

        return true
    }

    override fun hashCode(): Int {
        var result = shipmentNumbers.contentHashCode()
        // A null promoCode adds 0, so two requests that both lack a code hash the same; each step
        // multiplies by 31 before adding the next field.
        result = 31 * result + (promoCode?.hashCode() ?: 0)
        result = 31 * result + savePaymentMethod.hashCode()
        result = 31 * result + creditCard.hashCode()
        return result
    }
}

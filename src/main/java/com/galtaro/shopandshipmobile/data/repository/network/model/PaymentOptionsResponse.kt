/*
 * Holds the payment settings response, made of three autopay and save flags and the array of
 * offered options. An array's own equals and hashCode go by identity, so the class overrides both
 * to compare the array entry by entry.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class PaymentOptionsResponse(
    @SerializedName("autoPayAvailable")
    val autoPayAvailable: Boolean = false,

    @SerializedName("autoPayMandatory")
    val autoPayMandatory: Boolean = false,

    @SerializedName("paymentMethodSaveMandatory")
    val paymentMethodSaveMandatory: Boolean = false,

    @SerializedName("paymentOptions")
    val paymentMethods: Array<PaymentOptionResponse> = emptyArray()
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing the exact class rather than using is means a subclass instance never equals
        // this one.
        if (javaClass != other?.javaClass) return false

        other as PaymentOptionsResponse

        if (autoPayAvailable != other.autoPayAvailable) return false
        if (autoPayMandatory != other.autoPayMandatory) return false
        if (paymentMethodSaveMandatory != other.paymentMethodSaveMandatory) return false
        // contentEquals compares entries in order, so the same options in a different order count
        // as unequal.
        if (!paymentMethods.contentEquals(other.paymentMethods)) return false

        return true
    }

    override fun hashCode(): Int {
        var result = autoPayAvailable.hashCode()
        result = 31 * result + autoPayMandatory.hashCode()
        result = 31 * result + paymentMethodSaveMandatory.hashCode()
        // contentHashCode agrees with contentEquals, so equal objects always get equal hashes.
        result = 31 * result + paymentMethods.contentHashCode()
        return result
    }
}

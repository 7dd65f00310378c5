/*
 * Wraps the card list found under the "result" key.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class CreditCardsResponse(
        @SerializedName("result")
        val cards: Array<PaymentMethodResponse>) {

    /**
     * Compares the arrays element by element, because the generated data-class equality would only
     * compare array references.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        other as CreditCardsResponse
        if (!cards.contentEquals(other.cards)) return false
        return true
    }

    /**
     * Content hash, consistent with equals.
     */
    override fun hashCode(): Int {
        return cards.contentHashCode()
    }
}

/*
 * Wraps the transactions found under the JSON key "result", and overrides equals and hashCode so
 * that two wrappers compare by the array's elements, in order, rather than by array identity.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class TransactionHistoryResponse(
    @SerializedName("result")
    val transaction: Array<TransactionsResponse>
) {
    // Arrays need content-based comparison
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as TransactionHistoryResponse

        if (!transaction.contentEquals(other.transaction)) return false

        return true
    }

    override fun hashCode(): Int {
        return transaction.contentHashCode()
    }
}

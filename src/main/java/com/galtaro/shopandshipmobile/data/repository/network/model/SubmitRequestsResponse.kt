/*
 * Wraps the array of requests returned under the result key; equality and hashing are overridden
 * because a data class compares arrays by reference.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class SubmitRequestsResponse(
    @SerializedName("result")
    val result: Array<SubmitRequestResponse>
) {
    // Arrays are compared by content, not by reference
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same runtime class.
        if (javaClass != other?.javaClass) return false

        other as SubmitRequestsResponse

        if (!result.contentEquals(other.result)) return false

        return true
    }

    override fun hashCode(): Int {
        // Content hash keeps hashCode consistent with the content-based equals.
        return result.contentHashCode()
    }
}

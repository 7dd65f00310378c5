/*
 * Wraps the addresses the server returns under the JSON key "result".
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class AddressesResponse(
    @field:SerializedName("result") val addresses: Array<AddressResponse>
) {
    // arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as AddressesResponse

        if (!addresses.contentEquals(other.addresses)) return false

        return true
    }

    /**
     * Hashes by content to stay consistent with equals; the generated version would hash the array
     * by identity.
     */
    override fun hashCode(): Int {
        return addresses.contentHashCode()
    }
}

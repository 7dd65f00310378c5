/*
 * Holds the server's message list and treats two wrappers as equal when their arrays hold equal
 * messages in the same order.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "result" array of messages.
 */
data class MessagesResponse(
    @SerializedName("result")
    val result: Array<MessageResponse>
) {
    // arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MessagesResponse

        return result.contentEquals(other.result)
    }

    /**
     * The hash is built from the array's contents, matching equals, so equal wrappers hash alike.
     */
    override fun hashCode(): Int {
        return result.contentHashCode()
    }
}

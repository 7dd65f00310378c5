/*
 * Gson reads the mailbox list from the response's "result" key into this wrapper.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

/**
 * Wraps the "result" array of mailboxes.
 */
data class MailboxesResponse(
    @SerializedName("result")
    val mailboxes: Array<MailboxResponse>
) {
    // arrays are compared by content
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as MailboxesResponse

        // Two wrappers are equal when their arrays hold equal mailboxes in the same order.
        return mailboxes.contentEquals(other.mailboxes)
    }

    override fun hashCode(): Int {
        return mailboxes.contentHashCode()
    }
}

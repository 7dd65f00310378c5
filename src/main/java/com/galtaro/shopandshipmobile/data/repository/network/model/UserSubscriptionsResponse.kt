/*
 * Wraps the result array of subscriptions and overrides data-class equality, so two wrappers match
 * when their arrays hold equal elements in the same order.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class UserSubscriptionsResponse(
    @SerializedName("result")
    val result: Array<UserSubscriptionResponse>
) {
    // Arrays are compared by content, not by identity
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Requires the exact same class rather than an is-check, so a subclass instance never
        // equals this one.
        if (javaClass != other?.javaClass) return false

        other as UserSubscriptionsResponse

        if (!result.contentEquals(other.result)) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the array content to stay consistent with equals.
        return result.contentHashCode()
    }
}

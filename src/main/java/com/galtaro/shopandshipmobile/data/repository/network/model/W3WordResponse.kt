/*
 * One suggestion entry read by Gson whose equality and hash use only rank, so entries that differ
 * in words, country or place can still compare equal.
 */
package com.galtaro.shopandshipmobile.data.repository.network.model

import com.google.gson.annotations.SerializedName

data class W3WordResponse(
    @SerializedName("rank")
    var rank: Long = 0,
    @SerializedName("country")
    var country: String?,
    @SerializedName("nearestPlace")
    var nearestPlace: String?,
    @SerializedName("words")
    var words: String?,
    @SerializedName("language")
    var language: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as W3WordResponse

        // Two entries with rank 1 but different words are equal, so a set keeps only one of them.
        return rank == other.rank
    }

    override fun hashCode(): Int {
        // Hashes rank alone to match equals.
        return rank.hashCode()
    }

    override fun toString(): String {
        return "W3WordResponse(rank=$rank, country=$country, nearestPlace=$nearestPlace, words=$words, language=$language)"
    }

}

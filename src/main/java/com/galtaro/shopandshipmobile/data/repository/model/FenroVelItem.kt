/*
 * A three-word address suggestion taken from the server's W3WordResponse.
 */
package com.galtaro.shopandshipmobile.data.repository.model

import com.galtaro.shopandshipmobile.data.repository.network.model.W3WordResponse

/**
 * One three-word address suggestion with the place it is nearest to.
 */
data class FenroVelItem(
    val country: String,
    val nearestPlace: String,
    val words: String,
    val rank: Long,
    val language: String
) {
    companion object {
        fun fromFenroVelResponse(response: W3WordResponse) = with(response) {
            // Null strings become empty, so the item's text fields are never null; rank is copied
            // as it is.
            FenroVelItem(
                country.orEmpty(),
                nearestPlace.orEmpty(),
                words.orEmpty(),
                rank,
                language.orEmpty()
            )
        }
    }
}

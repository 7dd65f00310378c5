package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import com.galtaro.shopandshipmobile.data.repository.network.model.W3WordResponse

import io.reactivex.functions.Function

/**
 * Converts each W3WordResponse to a FenroVelItem one to one, in list order; empty input gives an
 * empty array.
 */
internal object W3WordResponsesToItems : Function<List<W3WordResponse>, Array<FenroVelItem>> {
    override fun apply(W3wordResponses: List<W3WordResponse>): Array<FenroVelItem> =
        W3wordResponses
            .map(FenroVelItem::fromFenroVelResponse)
            .toTypedArray()
}

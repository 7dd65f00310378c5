/*
 * Wraps the w3WordResponse list of a FenroVel response in a Single that emits that same list once;
 * no element is converted here, and the list is not reordered.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.W3WordResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.FenroVelResponse

import io.reactivex.functions.Function

import io.reactivex.Single

internal object FenroVelResponseToList : Function<FenroVelResponse, Single<List<W3WordResponse>>> {
    override fun apply(fenroVelResponse: FenroVelResponse): Single<List<W3WordResponse>> =
        Single.just(fenroVelResponse.w3WordResponse)
}

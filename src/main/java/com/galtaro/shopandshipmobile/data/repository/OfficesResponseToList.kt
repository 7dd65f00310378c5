/*
 * Wraps the offices list of an offices response in a Single that emits that same list once,
 * unchanged and not reordered; each office stays an unconverted response here.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.OfficeResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.OfficesResponse

import io.reactivex.functions.Function

import io.reactivex.Single

internal object OfficesResponseToList : Function<OfficesResponse, Single<List<OfficeResponse>>> {
    override fun apply(officesResponse: OfficesResponse): Single<List<OfficeResponse>> =
        Single.just(officesResponse.offices)
}

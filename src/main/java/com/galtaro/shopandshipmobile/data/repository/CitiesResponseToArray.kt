/*
 * Wraps the cities array of a cities response in a Single that emits that same array once, without
 * copying, filtering or reordering the cities.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.CitiesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CityResponse

import io.reactivex.functions.Function

import io.reactivex.Single

internal object CitiesResponseToArray : Function<CitiesResponse, Single<Array<CityResponse>>> {
    override fun apply(citiesResponse: CitiesResponse): Single<Array<CityResponse>> =
        Single.just(citiesResponse.cities)
}

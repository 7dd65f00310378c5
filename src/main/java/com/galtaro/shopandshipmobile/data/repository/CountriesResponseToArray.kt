/*
 * Wraps the countries array of a countries response in a Single that emits that same array once,
 * without copying, filtering or reordering the countries in it.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.CountriesResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.CountryResponse

import io.reactivex.functions.Function

import io.reactivex.Single

internal object CountriesResponseToArray : Function<CountriesResponse, Single<Array<CountryResponse>>> {
    override fun apply(countriesResponse: CountriesResponse): Single<Array<CountryResponse>> =
        Single.just(countriesResponse.countries)
}

/*
 * Builds a new array of city items from an array of city responses, one item per response in the
 * same order, via CityItem.fromCityResponse; an empty array gives an empty array.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.network.model.CityResponse

import io.reactivex.functions.Function

internal object CityResponsesToItems : Function<Array<CityResponse>, Array<CityItem>> {
    override fun apply(cityResponses: Array<CityResponse>): Array<CityItem> = cityResponses
        .map(CityItem::fromCityResponse)
        .toTypedArray()
}

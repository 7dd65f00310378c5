/*
 * Builds a new array of country items from an array of country responses, one item per response in
 * the same order, via CountryItem.fromCountryResponse; an empty array gives an empty array.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import com.galtaro.shopandshipmobile.data.repository.network.model.CountryResponse

import io.reactivex.functions.Function

internal object CountryResponsesToItems : Function<Array<CountryResponse>, Array<CountryItem>> {
    override fun apply(countryResponses: Array<CountryResponse>): Array<CountryItem> =
        countryResponses
            .map(CountryItem::fromCountryResponse)
            .toTypedArray()
}

/*
 * Contract exposing a stream of country arrays that observers can subscribe to.
 */
package com.galtaro.shopandshipmobile.data.snscountry

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import io.reactivex.subjects.Subject

interface SnsCountriesDataSource {
    val countriesDataSource: Subject<Array<CountryItem>>
}

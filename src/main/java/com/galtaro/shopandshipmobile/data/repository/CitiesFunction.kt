/*
 * Returns the canned city list that MockHelper gives for the country code supplied at
 * construction, and ignores the Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import functions.Mapper
import io.reactivex.Single

class CitiesFunction(private val countryCode: String) : Mapper<Long, Single<Array<CityItem>>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<Array<CityItem>> {
        return Single.just(MockHelper.citiesMock(countryCode))
    }
}

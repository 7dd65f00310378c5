/*
 * A stateless singleton that returns MockHelper's canned country list, ignores the Long input and
 * builds a fresh Single on each call.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.CountryItem
import functions.Mapper
import io.reactivex.Single

object CountriesFunction : Mapper<Long, Single<Array<CountryItem>>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<Array<CountryItem>> {
        return Single.just(MockHelper.countriesMock())
    }
}

/*
 * A stateless singleton that returns MockHelper's canned account options in a Single, and ignores
 * the Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.OptionsResponse
import functions.Mapper
import io.reactivex.Single

object GetAccountOptionsFunction : Mapper<Long, Single<OptionsResponse>> {
    @Throws(Exception::class)
    override fun apply(it: Long): Single<OptionsResponse> {
        return Single.just(MockHelper.accountOptions())
    }
}

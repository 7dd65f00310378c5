/*
 * A stateless singleton that answers address deletion with a fixed string, whatever the input.
 */
package com.galtaro.shopandshipmobile.data.repository

import functions.Mapper
import io.reactivex.Single

object DeleteAddressFunction : Mapper<Long, Single<String>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<String> {
        return Single.just("")
    }
}

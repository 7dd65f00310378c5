/*
 * A stateless singleton that returns MockHelper's canned address list in a Single, and ignores the
 * Long input.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressesResponse
import functions.Mapper
import io.reactivex.Single

object GetAddressesFunction : Mapper<Long, Single<AddressesResponse>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<AddressesResponse> {
        return Single.just(MockHelper.addressesMock())
    }
}

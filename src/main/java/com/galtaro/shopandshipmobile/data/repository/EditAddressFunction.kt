/*
 * Answers an address update with a canned address response from MockHelper.addressMock, the same
 * helper that AddAddressFunction calls, but here it is given an update request.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest
import functions.Mapper
import io.reactivex.Single

class EditAddressFunction(
    private val addressRequest: UpdateAddressRequest
) : Mapper<Long, Single<AddressResponse>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<AddressResponse> {
        return Single.just(MockHelper.addressMock(addressRequest))
    }
}

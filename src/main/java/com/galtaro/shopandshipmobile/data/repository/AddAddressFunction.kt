/*
 * Answers an add-address request with a canned response that MockHelper builds from the stored
 * sign-up request.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.SignUpAddressRequest
import functions.Mapper
import io.reactivex.Single

class AddAddressFunction(
    private val addressRequest: SignUpAddressRequest
) : Mapper<Long, Single<AddressResponse>> {

    @Throws(Exception::class)
    override fun apply(it: Long): Single<AddressResponse> {
        // The Long input is ignored, and the response is built when apply runs.
        return Single.just(MockHelper.addressMock(addressRequest))
    }
}

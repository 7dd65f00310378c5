/*
 * Ignores its Long argument and emits the AddressResponse that MockHelper.addressMock builds from
 * the UpdateAddressRequest held since construction; the helper runs inside apply, before
 * subscription.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.UpdateAddressRequest
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MockUpdateAddressFunction(
    private val addressRequest: UpdateAddressRequest
) : Function<Long, Single<AddressResponse>> {
    override fun apply(it: Long): Single<AddressResponse> {
        return Single.just(MockHelper.addressMock(addressRequest))
    }
}

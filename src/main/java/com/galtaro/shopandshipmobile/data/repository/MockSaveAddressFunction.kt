/*
 * Ignores its Long argument and emits the AddressResponse that MockHelper.addressMock builds from
 * the AddNewAddressRequest held since construction; the helper runs inside apply, before
 * subscription.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.network.model.AddNewAddressRequest
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import io.reactivex.Single
import io.reactivex.functions.Function

internal class MockSaveAddressFunction(
    private val addressRequest: AddNewAddressRequest
) : Function<Long, Single<AddressResponse>> {
    override fun apply(it: Long): Single<AddressResponse> {
        return Single.just(MockHelper.addressMock(addressRequest))
    }
}

/*
 * Models an address load as in progress, failed with a Throwable, or succeeded, where Success
 * exposes the response's address array.
 */
package com.galtaro.shopandshipmobile.data.address

import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressesResponse

sealed class AddressesHolder {
    object InProgress : AddressesHolder()
    class Error(val error: Throwable) : AddressesHolder()
    class Success(response: AddressesResponse) : AddressesHolder() {
        val addresses: Array<AddressResponse> = response.addresses
    }
}

/*
 * Exposes address load states as a stream, with clear and reload commands.
 */
package com.galtaro.shopandshipmobile.data.address

import io.reactivex.Observable

interface AddressesDataSource {
    fun addresses(): Observable<AddressesHolder>
    fun clearDataSource()
    fun reloadAddresses()

}

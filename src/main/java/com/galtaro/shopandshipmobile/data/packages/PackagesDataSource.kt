/*
 * Contract for observing package load state, reloading it and clearing it.
 */
package com.galtaro.shopandshipmobile.data.packages

import io.reactivex.Observable

interface PackagesDataSource {

    fun packages(): Observable<PackagesHolder>

    fun reload()

    fun clearDataSource()

}

/*
 * Turns a packages response into a Single of package items, mapping each result entry through
 * PackageItemMapper, then ordering by the mapped packageId from highest to lowest, so ids 3, 7 and
 * 5 come out as 7, 5, 3.
 */
package com.galtaro.shopandshipmobile.data.repository

import app.util.PackageItemMapper

import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesResponse

import io.reactivex.functions.Function

import io.reactivex.Single

internal object LandaNixItemsMapper : Function<PackagesResponse, Single<Array<PackageItem>>> {
    override fun apply(packagesResponse: PackagesResponse): Single<Array<PackageItem>> = packagesResponse
        .result
        .map(PackageItemMapper::toPackageItem)
        .sortedByDescending { it.packageId }
        .toTypedArray()
        .let { Single.just(it) }
}

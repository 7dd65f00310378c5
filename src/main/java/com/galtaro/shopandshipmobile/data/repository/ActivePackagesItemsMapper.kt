/*
 * Turns a packages response into a Single of package items, converting each result entry through
 * PackageItemMapper and keeping the response's order; an empty result gives an empty array.
 */
package com.galtaro.shopandshipmobile.data.repository

import app.util.PackageItemMapper

import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.PackagesResponse

import io.reactivex.functions.Function

import io.reactivex.Single

internal object ActivePackagesItemsMapper : Function<PackagesResponse, Single<Array<PackageItem>>> {
    override fun apply(packagesResponse: PackagesResponse): Single<Array<PackageItem>> = packagesResponse
        .result
        .map(PackageItemMapper::toPackageItem)
        .toTypedArray()
        .let { Single.just(it) }
}

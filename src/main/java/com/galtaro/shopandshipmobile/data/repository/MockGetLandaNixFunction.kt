/*
 * Ignores its Long argument and emits one array made by passing each entry of
 * MockHelper.getPackages().result through PackageItemMapper.toPackageItem, in the same order.
 */
package com.galtaro.shopandshipmobile.data.repository

import app.util.PackageItemMapper
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import io.reactivex.Single
import io.reactivex.functions.Function

internal object MockGetLandaNixFunction: Function<Long, Single<Array<PackageItem>>> {
    override fun apply(t: Long): Single<Array<PackageItem>> {
        return Single.just(MockHelper.getPackages().result.map { PackageItemMapper.toPackageItem(it) }.toTypedArray())

    }
}

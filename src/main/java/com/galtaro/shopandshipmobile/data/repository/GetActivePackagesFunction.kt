/*
 * Turns MockHelper's package list into PackageItem values, one per result entry through
 * PackageItemMapper, and emits them as an array, so an empty list gives an empty array.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import functions.Mapper
import io.reactivex.Single
import app.util.PackageItemMapper

object GetActivePackagesFunction : Mapper<Long, Single<Array<PackageItem>>> {

    override fun apply(it: Long): Single<Array<PackageItem>> {
        return Single.just(MockHelper.getPackages().result.map { PackageItemMapper.toPackageItem(it) }.toTypedArray())
    }
}

/*
 * Holds the state of a package load: the loaded packages, an in-progress marker, or the error that
 * ended it.
 */
package com.galtaro.shopandshipmobile.data.packages

import com.galtaro.shopandshipmobile.data.repository.model.PackageItem

sealed class PackagesHolder {
    class Success(val packages: Array<PackageItem>) : PackagesHolder() {
        val unpaidPackages by lazy { packages.filter { it.isUnpaid && it.isPayable }.toTypedArray() }
    }

    object InProgress : PackagesHolder()

    class Error(val error: Throwable) : PackagesHolder()
}

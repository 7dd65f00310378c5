/*
 * Sets out the callbacks the unpaid packages screen provides: showing the package list with its
 * selection and total, nicknames, errors, and the generated payment URL along with the packages it
 * covers.
 */
package com.galtaro.shopandshipmobile.ui.main.unpaid

import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse

import mvp2.View2

interface UnpaidPackagesView : View2 {
    fun showError(throwable: Throwable)

    fun showPaymentUrl(packages: Array<PackageItem>, response: GenerateUrlResponse)

    fun showNicknames(nicknames: List<Nickname>)

    fun showPackages(packages: List<PackageItem>, selectedPackages: Set<String>, total: Float)

}

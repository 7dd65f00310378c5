/*
 * Holds a fixed list of unpaid packages together with the user's current selection, its amount and
 * a cached nickname list, and pushes them to an attached UnpaidPackagesView. selectPackages
 * replaces the selection but does not redraw the view. The selection is read later by
 * getSelectedPackageIds and handlePaymentUrl, which both filter the package list by shipment
 * number. Cached nicknames let a view that attaches later receive them through refreshView.
 */
package com.galtaro.shopandshipmobile.ui.main.unpaid

import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import com.galtaro.shopandshipmobile.data.repository.network.model.GenerateUrlResponse
import mvp2.BasePresenter

class UnpaidPackagesPresenter2(
    private val packages: List<PackageItem>
) : BasePresenter<UnpaidPackagesView>() {
    private val selectedShipmentNumbers = mutableSetOf<String>()
    /**
     * Total for the current selection, supplied by the caller and stored as given.
     */
    private var amount: Float = 0.toFloat()

    private var nicknames: List<Nickname> = listOf()

    override fun onViewAttached() {
        refreshView()
    }

    override fun onViewDetached() {}

    private fun refreshView() {
        getView()?.run {
            showPackages(packages, selectedShipmentNumbers, amount)
            showNicknames(nicknames)
        }
    }

    private fun applyNicknames(nicknames: List<Nickname>) {
        this.nicknames = nicknames
        getView()?.run {
            showNicknames(nicknames)
        }
    }

    fun selectPackages(selectedPackages: Set<String>, amount: Float) {
        this.selectedShipmentNumbers.run {
            clear()
            addAll(selectedPackages)
        }
        this.amount = amount
    }

    public fun getCurrency(): String? {
        // first() throws on an empty list, so these getters need at least one package.
        return packages.first().currency
    }

    public fun getDestinationCity(): String? {
        return packages.first().destinationCity
    }

    /**
     * The result follows package-list order, not selection order, and ignores selected numbers
     * that match no package.
     */
    private fun selectedItems(): Array<PackageItem> {
        return packages
            .filter { selectedShipmentNumbers.contains(it.shipmentNumber) }
            .toTypedArray<PackageItem>()
    }

    public fun getSelectedPackageIds(): String {
        // For example, selected packages with ids 7 and 12 give "7,12".
        return selectedItems().map { it.packageId.toString() }.joinToString(",")
    }

    fun setNicknames(nicknames: List<Nickname>) {
        applyNicknames(nicknames)
    }

    fun handleError(error: Throwable) {
        getView()?.showError(error)
    }

    fun handlePaymentUrl(generateUrlResponse: GenerateUrlResponse) {
        val items = selectedItems()
        getView()?.showPaymentUrl(items, generateUrlResponse)
    }
}

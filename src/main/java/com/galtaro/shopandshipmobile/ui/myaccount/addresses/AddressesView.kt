package com.galtaro.shopandshipmobile.ui.myaccount.addresses

import com.galtaro.shopandshipmobile.data.address.AddressesHolder
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.google.android.gms.common.api.Status
import mvp2.View2

/**
 * The calls through which a presenter drives the addresses screen: offices and their markers,
 * saved addresses, removals, errors, and Play services Status objects that need resolving.
 */
interface AddressesView : View2 {

    fun onResolutionRequired(status: Status)
    fun showOffices(offices: Array<OfficeClusterItem>)
    fun showAddresses(addressesHolder: AddressesHolder)
    fun showOfficeMarkers(offices: Array<OfficeClusterItem>)
    /**
     * The two flags tell the view whether to animate the office's change and whether to scroll to
     * its row.
     */
    fun updateOfficeState(office: OfficeClusterItem, needToAnimate: Boolean, scrollToItem: Boolean)
    fun removeAddress(id: Long)
    fun showError(throwable: Throwable)
    fun reloadSelectedTab()
    fun showSetPrimaryError()
    fun showOfficeDetails(office: OfficeClusterItem)
}

/*
 * Lists what the office locator screen offers: progress, errors, enabling and collapsing search,
 * office details, and location-settings resolution. OfficeLocatorActivity implements it.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.model.LatLng
import mvp2.View2

interface OfficeLocatorView: View2 {
    fun onResolutionRequired(status: Status)
    fun setSearchEnabled(enabled: Boolean)
    fun showError(t: Throwable)
    fun showProgress()
    fun hideProgress()
    fun showOfficeDetails(item: OfficeClusterItem, lng: LatLng?)
    fun collapseSearchView()
}

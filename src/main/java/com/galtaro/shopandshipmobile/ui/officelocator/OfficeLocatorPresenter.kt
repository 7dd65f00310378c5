/*
 * Declares the calls the office locator screen makes into its presenter.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import com.google.android.gms.maps.GoogleMap
import io.reactivex.Observable

/**
 * The office locator presenter as its screen drives it: the map, its controls and padding, the
 * permission answer and the offices load.
 */
interface OfficeLocatorPresenter {
    fun loadOffices()
    fun onPermissionResult(granted: Boolean)
    /**
     * The map and the permission request are handed over together.
     */
    fun attachMap(googleMap: GoogleMap, permissionRequest: Observable<Boolean>)
    fun setMapPadding(value: Int)
    /**
     * Button clicks arrive as Rx observables rather than as callbacks.
     */
    fun bindMapControls(myLocationClicks: Observable<Any>, layersClicks: Observable<Any>)
    fun moveToHighlightedMarker()
}

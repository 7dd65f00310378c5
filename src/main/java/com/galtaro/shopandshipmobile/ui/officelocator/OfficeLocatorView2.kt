/*
 * Contract for the office locator screen: actions for picking offices and places and for
 * searching, plus streams of offices and recent places, and a query Subject that callers can both
 * push to and observe.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import io.reactivex.Observable
import io.reactivex.subjects.Subject

interface OfficeLocatorView2 {
    fun onOfficeSelected(item: OfficeClusterItem)
    fun searchPlaces(query: String)
    fun onPlaceSelected(place: PlaceInfo)
    fun onPlaceQueryChanged(query: String)
    fun getQueryChanges(): Subject<String>
    fun getOffices(): Observable<List<OfficeClusterItem>>
    fun getRecentPlaces(): Observable<List<PlaceInfo>>
}

/*
 * Maps a Location to a LatLng with the same coordinates, for detectUserLocation and
 * detectAnyLocation.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import io.reactivex.functions.Function

internal object LocationToLatLng : Function<Location, LatLng> {
    override fun apply(it: Location): LatLng = LatLng(it.latitude, it.longitude)
}

/*
 * Maps each Location from the continuous location updates to a LatLng with the same coordinates.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import io.reactivex.functions.Function

internal object LocationMapper : Function<Location, LatLng> {
    override fun apply(it: Location): LatLng = LatLng(it.latitude, it.longitude)
}

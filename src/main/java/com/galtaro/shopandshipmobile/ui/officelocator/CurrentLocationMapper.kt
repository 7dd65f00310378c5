/*
 * Converts a Location into a LatLng with the same latitude and longitude, for the
 * permission-result lookup.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.location.Location
import com.google.android.gms.maps.model.LatLng
import io.reactivex.functions.Function

internal object CurrentLocationMapper : Function<Location, LatLng> {
    override fun apply(it: Location): LatLng = LatLng(it.latitude, it.longitude)
}

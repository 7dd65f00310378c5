/*
 * Casts an untyped stream item back to LatLng, throwing ClassCastException for other types.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import com.google.android.gms.maps.model.LatLng
import io.reactivex.functions.Function

internal object LatLngCast : Function<Any, LatLng> {
    override fun apply(it: Any): LatLng = it as LatLng
}

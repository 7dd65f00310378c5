/*
 * Copies each autocomplete prediction's full text and place id into a PlaceInfo whose last flag is
 * false, then emits them as one list.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import com.google.android.gms.location.places.AutocompletePredictionBuffer
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

internal object PlaceResultMapper : Function<AutocompletePredictionBuffer, Single<List<PlaceInfo>>> {
    override fun apply(it: AutocompletePredictionBuffer): Single<List<PlaceInfo>> {
        val result = ArrayList<PlaceInfo>()
        for(place in it) {
            result.add(PlaceInfo(place.getFullText(null).toString(),
                place.placeId.toString(),
                false))
        }
        // Released only after every prediction is copied; an empty buffer yields an empty list.
        it.release()
        return Observable.fromIterable(result).toList()
    }
}

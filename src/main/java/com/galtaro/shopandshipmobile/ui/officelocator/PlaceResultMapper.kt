package com.galtaro.shopandshipmobile.ui.officelocator

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.functions.Function

/**
 * Copies each prediction into a PlaceInfo with flag false, then releases the buffer, so the buffer
 * is never used after this.
 */
internal object PlaceResultMapper : Function<y5.b_2, Single<List<PlaceInfo>>> {
    override fun apply(it: y5.b_2): Single<List<PlaceInfo>> {
        val result = ArrayList<PlaceInfo>()
        for(place in it) {
            result.add(PlaceInfo(place.getFullText(null).toString(),
                place.placeId.toString(),
                false))
        }
        it.release()
        return Observable.fromIterable(result).toList()
    }
}

/*
 * Turns the office list into a stream of single items, so each can be filtered and then collected
 * back into a list.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import io.reactivex.Observable
import io.reactivex.functions.Function

internal object OfficesFlattener : Function<List<OfficeClusterItem>, Observable<OfficeClusterItem>> {
    override fun apply(it: List<OfficeClusterItem>): Observable<OfficeClusterItem> = Observable.fromIterable(it)
}

/*
 * Builds a new array of office cluster items from a list of outlet office responses, one item per
 * office in list order, via OfficeClusterItem.fromOfficeResponse; an empty list gives an empty
 * array.
 */
package com.galtaro.shopandshipmobile.data.repository

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.network.model.OfficeResponse

import io.reactivex.functions.Function

internal object OutletOfficeResponsesToClusterItems : Function<List<OfficeResponse>, Array<OfficeClusterItem>> {
    override fun apply(officeResponses: List<OfficeResponse>): Array<OfficeClusterItem> =
        officeResponses
            .map(OfficeClusterItem::fromOfficeResponse)
            .toTypedArray()
}

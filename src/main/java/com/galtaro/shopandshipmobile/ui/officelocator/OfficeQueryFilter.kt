/*
 * Decides whether an office matches a query by substring tests on its address, name, city and
 * combined types.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import io.reactivex.functions.Predicate

internal class OfficeQueryFilter(private val query: String) : Predicate<OfficeClusterItem> {
    override fun test(it: OfficeClusterItem): Boolean {
        // Only the fields are lower-cased, not the query; a null field counts as no match.
        if((it.address?.toLowerCase()?.contains(query) ?: false)
            || (it.name?.toLowerCase()?.contains(query) ?: false)
            || (it.cityName?.toLowerCase()?.contains(query) ?: false)) return true
        return it.typesCombined.toLowerCase().contains(query)
    }
}

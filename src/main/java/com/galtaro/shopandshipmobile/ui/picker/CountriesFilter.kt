/*
 * This is a serializable filter, passed as an Intent extra, that chooses which countries the
 * picker lists; a null flag leaves that criterion unapplied.
 */
package com.galtaro.shopandshipmobile.ui.picker

import java.io.Serializable

sealed class CountriesFilter(
    val showOnlySNSCountry: Boolean?,
    val showOnlyMailboxes: Boolean?
) : Serializable {

    class OnlySNSCountries : CountriesFilter(showOnlySNSCountry = true, showOnlyMailboxes = null)

    class OnlyMailboxCountries :
        CountriesFilter(showOnlySNSCountry = null, showOnlyMailboxes = true)

    class AllCountries : CountriesFilter(showOnlySNSCountry = null, showOnlyMailboxes = null)
}

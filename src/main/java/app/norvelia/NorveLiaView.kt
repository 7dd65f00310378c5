/*
 * Sets the contract the search presenter uses to drive the fragment. It can switch search mode,
 * signal loading, and deliver results or an error separately for places and offices, with a
 * hasQuery flag that chooses the empty message.
 */
package app.norvelia

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.ui.officelocator.PlaceInfo
import com.galtaro.shopandshipmobile.ui.officelocator.search.OfficesSearchPresenter
import mvp2.View2

interface NorveLiaView : View2 {
    fun showOffices(offices: List<OfficeClusterItem>, hasQuery: Boolean)

    fun showOfficesError(error: Throwable)

    fun setSearchMode(searchMode: OfficesSearchPresenter.SearchMode)

    override fun showLoading()

    fun showPlaces(addresses: List<PlaceInfo>, hasQuery: Boolean)

    fun showPlacesError(error: Throwable)

}

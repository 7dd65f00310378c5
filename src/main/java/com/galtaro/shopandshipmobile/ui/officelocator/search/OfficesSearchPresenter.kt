/*
 * Keeps the state of an office locator search screen: the latest query, the last emitted offices
 * list and the last recent-places list. Each of these is fed by a subscription to the data source,
 * opened in the constructor and registered with addDisposable. The list that matches searchMode is
 * pushed to the view when that list emits, when the mode changes and when a view attaches. It is
 * sent with a flag that is true while the query is empty. Selections are passed straight back to
 * the data source.
 */
package com.galtaro.shopandshipmobile.ui.officelocator.search

import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeLocatorView2
import com.galtaro.shopandshipmobile.ui.officelocator.PlaceInfo
import mvp2.RxPresenter
import app.norvelia.NorveLiaView

class OfficesSearchPresenter(
        private val officesDataSource: OfficeLocatorView2
) : RxPresenter<NorveLiaView>() {
    private var query: String = ""
    private var offices: List<OfficeClusterItem> = emptyList()
    private var places: List<PlaceInfo> = emptyList()
    /**
     * Changing the mode tells the view first, then redraws it from the cached list for the new
     * mode, so no new data request is made.
     */
    var searchMode: SearchMode = SearchMode.PLACES
        set(value) {
            field = value
            view?.setSearchMode(value)
            refreshView()
        }

    init {

        // The query is stored before it is forwarded, so later list emissions compute the
        // empty-query flag from it; the data source call is chosen by searchMode, and the loading
        // state is shown after that call.
        addDisposable(officesDataSource.getQueryChanges().subscribe({ query ->
            this.query = query
            if (searchMode == SearchMode.OFFICES) {
                officesDataSource.searchPlaces(query)
            } else {
                officesDataSource.onPlaceQueryChanged(query)
            }
            view?.showLoading()
        }))

        addDisposable(

                officesDataSource.getOffices().subscribe({
                    offices = it
                    showOffices()
                }, {
                    view?.showOfficesError(it)
                })
        )

        addDisposable(
                officesDataSource.getRecentPlaces().subscribe({
                    places = it
                    showPlaces()
                }, {
                    view?.showPlacesError(it)
                })
        )
    }

    private fun showOffices() {
        view?.showOffices(offices, query.isEmpty())
    }

    private fun showPlaces() {
        view?.showPlaces(places, query.isEmpty())
    }

    private fun refreshView() {
        if (searchMode == SearchMode.OFFICES) {
            showOffices()
        } else {
            showPlaces()
        }
    }

    fun selectOffice(office: OfficeClusterItem) {
        officesDataSource.onOfficeSelected(office)
    }

    fun selectPlace(place: PlaceInfo) {
        officesDataSource.onPlaceSelected(place)
    }


    override fun attachView(view: NorveLiaView) {
        super.attachView(view)
        view.setSearchMode(searchMode)
        refreshView()
    }

    enum class SearchMode {
        PLACES, OFFICES
    }
}

/*
 * Shows office-locator search results in one list that switches between a places adapter and an
 * offices adapter, driven by an OfficesSearchPresenter. Selecting a tab sets the presenter's
 * search mode, and the presenter calls back through the NorveLiaView methods. Loading posts a
 * runnable delayed by 300 ms that shows the progress bar, and each result or error callback
 * cancels it through hideProgress, so a fast response never shows the bar. The presenter is
 * attached in onStart, detached in onStop and destroyed in onDetach.
 */
package app.norvelia

import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.officelocator.di.OfficesSearchPresenterFactory
import app.officelocator.di.SearchComponentBuilder
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.country.CountryListHolder
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.ui.officelocator.HasOfficeLocatorView
import com.galtaro.shopandshipmobile.ui.officelocator.OfficeListAdapter
import com.galtaro.shopandshipmobile.ui.officelocator.PlaceInfo
import com.galtaro.shopandshipmobile.ui.officelocator.PlaceListAdapter
import com.galtaro.shopandshipmobile.ui.officelocator.search.OfficesSearchPresenter
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.tabs.TabLayout
import decoration.DividerDecoration
import mvp2.BaseFragment
import mvp2.View2
import net.galtaro.sas.R

class NorveLiaFragment : BaseFragment(), NorveLiaView {

    private lateinit var tabLayout: TabLayout
    private lateinit var recyclerViewSearch: RecyclerView
    private lateinit var textViewEmpty: TextView
    private lateinit var textViewEmptyQuery: TextView
    private lateinit var progressBar: ProgressBar

    /**
     * Neither lateinit field is assigned in this class, so both must be set from outside before
     * onStart, setSearchMode or a click callback reads them, or an
     * UninitializedPropertyAccessException is thrown.
     */
    lateinit var presenter: OfficesSearchPresenter
    lateinit var countriesHolder: CountryListHolder

    /**
     * Read from the arguments in onCreateView, stays null when newInstance got no location, and is
     * copied into the offices adapter each time offices mode is selected.
     */
    private var userLocation: LatLng? = null
    private lateinit var divider: DividerDecoration
    private val officesAdapter = OfficeListAdapter()
    private val placesAdapter = PlaceListAdapter()

    companion object {
        // Only a non-null location is stored, under the key "myLocation" that onCreateView reads,
        // so a null location leaves the fragment with no arguments bundle at all.
        fun newInstance(myLocation: LatLng?): NorveLiaFragment {
            val fragment = NorveLiaFragment()
            myLocation?.let { fragment.arguments = Bundle().apply { putParcelable("myLocation", it) } }
            return fragment
        }
    }

    /**
     * Builds the search component from the host's office-locator view and injects this fragment,
     * and a view that is not a HasOfficeLocatorView causes a RuntimeException.
     */
    override fun attachView(view: View2) {
        if (view is HasOfficeLocatorView) {
            SearchComponentBuilder.builder()
                    .appComponent(App.appComponent)
                    .module(OfficesSearchPresenterFactory(view.getOfficeLocatorView()))
                    .build()
                    .inject(this)
        } else
            throw RuntimeException("Fragment should be attached to OfficeDataSource")
    }

    /**
     * hideProgress runs first so a pending delayed runnable cannot clear the new list afterwards.
     * An empty list with hasQuery true shows the no-match text, an empty list without a query
     * shows the general empty text, and a non-empty list hides both.
     */
    override fun showOffices(offices: List<OfficeClusterItem>, hasQuery: Boolean) {
        hideProgress()
        if (offices.isEmpty() && hasQuery) {
            textViewEmptyQuery.visibility = View.VISIBLE
            textViewEmpty.visibility = View.GONE
        } else if (offices.isEmpty()) {
            textViewEmptyQuery.visibility = View.GONE
            textViewEmpty.visibility = View.VISIBLE
        } else {
            textViewEmptyQuery.visibility = View.GONE
            textViewEmpty.visibility = View.GONE
        }
        officesAdapter.setOffices(offices)
    }

    override fun showOfficesError(error: Throwable) {
        hideProgress()
        // Falls back to the unexpected_error string when the throwable has no localized message.
        showMessage(error.localizedMessage ?: resources.getString(R.string.unexpected_error))
    }

    /**
     * Any mode other than OFFICES, including PLACES, selects the places adapter. Offices mode
     * copies the current user location and the country list into its adapter before showing it,
     * and it adds the divider that places mode removes.
     */
    override fun setSearchMode(searchMode: OfficesSearchPresenter.SearchMode) {
        if (searchMode == OfficesSearchPresenter.SearchMode.OFFICES) {
            officesAdapter.userLocation = userLocation
            officesAdapter.countries = countriesHolder.countries
            recyclerViewSearch.adapter = officesAdapter
            recyclerViewSearch.addItemDecoration(divider)
            officesAdapter.listener = object : OfficeListAdapter.OnOfficeClickListener {

                override fun onOfficeClick(office: OfficeClusterItem) {
                    presenter.selectOffice(office)
                }
            }
        } else {
            recyclerViewSearch.removeItemDecoration(divider)
            recyclerViewSearch.adapter = placesAdapter
            placesAdapter.listener = object : PlaceListAdapter.OnPlaceClickListener {
                override fun onPlaceClick(placeInfo: PlaceInfo) {
                    // place selected.
                    presenter.selectPlace(placeInfo)
                }
            }
        }
    }

    override fun showLoading() {
        // The bar appears only if no result or error arrives within 300 ms, because hideProgress
        // removes this callback. Both empty texts are hidden at once so an old message does not
        // stay visible during the request.
        handler.postDelayed(hideProgressRunnable, 300)
        textViewEmptyQuery.visibility = View.GONE
        textViewEmpty.visibility = View.GONE
    }

    // Shows the progress bar and clears both result lists once loading takes longer than the delay
    private val hideProgressRunnable = Runnable { progressBar.visibility = View.VISIBLE
        placesAdapter.setPlaces(emptyList())
        officesAdapter.setOffices(emptyList()) }
    /**
     * Created with the looper of the thread that constructs the fragment, so the delayed runnable
     * runs on that thread.
     */
    private val handler = Handler()

    /**
     * Called first by each result and error method, it cancels the pending runnable and hides the
     * bar whether or not it was ever shown.
     */
    fun hideProgress() {
        handler.removeCallbacks(hideProgressRunnable)
        progressBar.visibility = View.GONE
    }

    override fun showPlacesError(error: Throwable) {
        hideProgress()
        showMessage(error.localizedMessage ?: resources.getString(R.string.unexpected_error))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_office_locator_search, container, false)
        userLocation = arguments?.getParcelable("myLocation")
        progressBar = view.findViewById(R.id.progressSearch)
        textViewEmpty = view.findViewById(R.id.empty)
        textViewEmptyQuery = view.findViewById(R.id.emptyQuery)
        tabLayout = view.findViewById(R.id.tabs)
        // onTabSelected compares against these labels, so the tab labelled tab_location maps to
        // PLACES and any other tab maps to OFFICES.
        tabLayout.getTabAt(0)?.text = resources.getString(R.string.tab_location)
        tabLayout.getTabAt(1)?.text = resources.getString(R.string.tab_offices)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                val targetMode = if(tab.text == resources.getString(R.string.tab_location)) OfficesSearchPresenter.SearchMode.PLACES
                    else OfficesSearchPresenter.SearchMode.OFFICES
                presenter.searchMode = targetMode
            }
        })
        recyclerViewSearch = view.findViewById(R.id.rvSearchResults)
        // context!! throws if the fragment has no context. The divider is created once here and is
        // then added or removed by setSearchMode.
        divider = DividerDecoration(context!!, R.drawable.divider_without_padding_grey)
        recyclerViewSearch.layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
        return view
    }


    override fun onDetach() {
        // The presenter is destroyed before the superclass detaches, while the fragment is still
        // attached.
        presenter.destroy()
        super.onDetach()
    }

    override fun onStart() {
        super.onStart()
        // Attaching here and detaching in onStop means the presenter only calls back between
        // onStart and onStop.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * Uses the same empty-text rules as showOffices, applied to the places adapter.
     */
    override fun showPlaces(addresses: List<PlaceInfo>, hasQuery: Boolean) {
        hideProgress()
        if (addresses.isEmpty() && hasQuery) {
            textViewEmptyQuery.visibility = View.VISIBLE
            textViewEmpty.visibility = View.GONE
        } else if (addresses.isEmpty()) {
            textViewEmptyQuery.visibility = View.GONE
            textViewEmpty.visibility = View.VISIBLE
        } else {
            textViewEmptyQuery.visibility = View.GONE
            textViewEmpty.visibility = View.GONE
        }
        placesAdapter.setPlaces(addresses)
    }
}

/*
 * Shows a searchable list for choosing a country or a city and returns the pick as a Selectable
 * extra named result. The arg_type extra, 1 for countries and 2 for cities, is set by the two
 * factory methods. It decides the title, the empty text, the search hint, whether refresh is
 * supported and how search text reaches PickerPresenter. The presenter is built from the same
 * extras in setupListeners, attached in onStart and detached in onStop. It drives the screen
 * through PickerView callbacks such as showList, showCities, showEmpty and finishWithSelection.
 */
package com.galtaro.shopandshipmobile.ui.picker

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import com.galtaro.shopandshipmobile.data.repository.model.Selectable
import decoration.DividerDecoration
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import app.picker.PickerComponent
import app.picker.PickerFactory
import app.util.hideKeyboard

@ActivityLayout(layout = R.layout.activity_country_picker, menu = R.menu.activity_country_picker, toolbar = R.id.toolbar)
class PickerActivity : BaseToolbarActivity(), PickerView, SwipeRefreshLayout.OnRefreshListener {

    companion object {
        fun createCityIntent(context: Context, countryCode: String): Intent {
            val intent = Intent(context, PickerActivity::class.java)

            // City mode needs the code of the country whose cities are listed; createCountryIntent
            // passes a filter instead and no code.
            intent.putExtra("arg_type", 2)
            intent.putExtra("arg_country_code", countryCode)

            return intent
        }

        fun createCountryIntent(context: Context, countriesFilter: CountriesFilter): Intent {
            val intent = Intent(context, PickerActivity::class.java)

            intent.putExtra("arg_type", 1)
            intent.putExtra("arg_filter", countriesFilter)

            return intent
        }
    }

    @Inject
    lateinit var presenter: PickerPresenter
    override fun showNoInternet() {
        showMessage(getString(R.string.error_no_internet_connection))
    }

    override fun showServerError() {
        showMessage(getString(R.string.error_screen_internal_server_error))
    }

    /**
     * Each mode has its own adapter, and showList and showCities each reattach theirs to the
     * single RecyclerView.
     */
    private val selectableAdapter = SelectableAdapter()
    private val cityAdapter = CityAdapter()
    private lateinit var recyclerView: RecyclerView

    private lateinit var emptyView: View
    private lateinit var emptyDescription: TextView
    private lateinit var swipeRefreshLayout: SwipeRefreshLayout

    private lateinit var searchMenuItem: MenuItem

    /**
     * The visible and enabled flags both follow the argument. When search is turned on, the field
     * is also expanded, and SearchCollapseListener then reinstalls the query listener.
     */
    override fun setSearchEnabled(visible: Boolean) {
        searchMenuItem.isEnabled = visible
        searchMenuItem.isVisible = visible
        if (visible) {
            searchMenuItem.expandActionView()
        }
    }

    override fun showProgress() {
        swipeRefreshLayout.isRefreshing = true
    }

    /**
     * This clears only the country adapter and hides the list; the city adapter is left untouched.
     */
    override fun showEmpty() {
        selectableAdapter.update(emptyList())
        selectableAdapter.notifyDataSetChanged()

        emptyView.visibility = View.VISIBLE
        recyclerView.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
    }

    override fun showCities(item: List<CityItem>) {
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        swipeRefreshLayout.isRefreshing = false
        cityAdapter.update(item.toMutableList())
        cityAdapter.onItemClick = { presenter.onSelected(it) }
        recyclerView.adapter = cityAdapter
        // runOnUiThread runs the block at once when already on the main thread and otherwise posts
        // it there.
        runOnUiThread {
            cityAdapter.notifyDataSetChanged()
        }

    }

    override fun hideProgress() {
        swipeRefreshLayout.isRefreshing = false
    }

    /**
     * The keyboard is hidden from the focused view, if there is one, before finishing; the caller
     * reads the selection from the result extra.
     */
    override fun finishWithSelection(selectable: Selectable) {
        currentFocus?.let { hideKeyboard(it) }
        val intent = Intent()
        intent.putExtra("result", selectable)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun bindViews() {
        recyclerView = findViewById(R.id.rvCountries)
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout)
        emptyDescription = findViewById(R.id.tvEmptyDescription)
    }

    override fun showList(items: List<Selectable>) {
        selectableAdapter.update(items.toMutableList())
        emptyView.visibility = View.GONE
        recyclerView.visibility = View.VISIBLE
        selectableAdapter.onItemClick = { presenter.onSelected(it) }
        recyclerView.adapter = selectableAdapter
        selectableAdapter.notifyDataSetChanged()
    }

    override fun setupListeners() {
        // arg_type defaults to 0 when missing, which the check below rejects, so the activity must
        // be started through the factory methods. Each factory method sets only one of countryCode
        // and filter, so the other one is null here.
        val type = intent.getIntExtra("arg_type", 0)
        val countryCode = intent.getStringExtra("arg_country_code")
        val filter = intent.getSerializableExtra("arg_filter") as CountriesFilter?

        if (type <= 0) {
            throw RuntimeException("Type should be defined.")
        }

        PickerComponent.builder()
            .appComponent(App.appComponent)
            .pickerModule(PickerFactory(type, countryCode, filter))
            .build()
            .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        // emptyView is looked up here rather than in bindViews, and showEmpty, showList and
        // showCities all read it.
        emptyView = findViewById(R.id.empty)
        searchMenuItem.expandActionView()
        recyclerView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        recyclerView.addItemDecoration(DividerDecoration(this, R.drawable.divider_with_padding_16))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Only country mode registers the swipe refresh listener, so pull-to-refresh calls onRetry
        // for countries only.
        when (intent.getIntExtra("arg_type", 0)) {
            1 -> {
                swipeRefreshLayout.setOnRefreshListener(this)
                emptyDescription.text = getString(R.string.empty_description_countries_list_covered_by_s_amp_s_services)
                title = getString(R.string.activity_country_picker)

                selectableAdapter.onItemClick = { presenter.onSelected(it) }
                recyclerView.adapter = selectableAdapter
                selectableAdapter.notifyDataSetChanged()
            }
            2 -> {
                emptyDescription.text = getString(R.string.empty_description_cities_list_covered_by_s_amp_s_services)
                title = getString(R.string.activity_city_picker)
            }
        }
    }

    /**
     * presenter.destroy runs here, after onStop has already detached the view.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * attachView and detachView are paired with onStart and onStop, so the view is attached only
     * while the activity is started.
     */
    override fun onStart() {
        super.onStart()
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    override fun onMenuReady() {
        searchMenuItem = getMenu().findItem(R.id.search)
        val searchView = searchMenuItem.actionView as SearchView
        // The listener below captures type, so every search event is routed by the mode fixed at
        // launch.
        val type = intent.getIntExtra("arg_type", 0)
        when (type) {
            1 -> {
                // Country search starts hidden; the presenter reveals it through setSearchEnabled.
                searchMenuItem.isVisible = false
                searchMenuItem.isEnabled = false
                searchView.queryHint = getString(R.string.search_hint_country_picker)
            }
            2 -> {
                searchMenuItem.isVisible = true
                searchMenuItem.isEnabled = true
                searchMenuItem.expandActionView()
                searchView.queryHint = getString(R.string.search_hint_city_picker)
            }
        }
        val queryListener = object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                when (type) {
                    1 -> presenter.onQuerySubmitted(query ?: "")
                    // In city mode, a submit is forwarded only with two or more characters, so
                    // "ab" is sent but "a" is not. onQueryTextChange forwards every change,
                    // including the empty string. Country mode sends both submit and change to
                    // onQuerySubmitted, with null turned into an empty string.
                    2 -> if (query!!.length >= 2) {
                        presenter.onQueryChanged(query)
                    }
                }
                // Returning false leaves the SearchView's default handling of the event in place.
                return false
            }

            override fun onQueryTextChange(query: String?): Boolean {
                when (type) {
                    1 -> presenter.onQuerySubmitted(query ?: "")
                    2 -> presenter.onQueryChanged(query ?: "")
                }
                return false
            }
        }
        searchView.setOnQueryTextListener(queryListener)
        // Set last, so collapsing clears the listener installed just above; expanding sets it again.
        searchMenuItem.setOnActionExpandListener(SearchCollapseListener(searchView).also { it.queryListener = queryListener })
    }

    /**
     * The server's message is shown after the generic unexpected-error string and a colon.
     */
    override fun showError(message: String) {
        showMessage(getString(R.string.unexpected_error) + ": " + message)
    }

    override fun onRefresh() {
        presenter.onRetry()
    }

}

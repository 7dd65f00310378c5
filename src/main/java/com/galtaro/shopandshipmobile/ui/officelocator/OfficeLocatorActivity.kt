/*
 * Runs the office locator screen: a map of clustered offices, a bottom sheet with office details,
 * and a toolbar search that swaps in a search fragment. The base activity's hooks must run
 * bindViews (look up views) and setupListeners (inject the presenter) before initScreen, which
 * uses both to check Play services, start map loading and wire the sheet. The presenter is
 * attached from onStart to onStop and gets the map plus a location-permission stream once the map
 * is ready. It then drives the screen back through OfficeLocatorView. The outcome of the
 * location-settings dialog is stored as a pending action and run on the next onResumeFragments.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import android.util.Log
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.ImageButton
import androidx.appcompat.widget.SearchView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.widget.NestedScrollView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import com.galtaro.shopandshipmobile.ui.officelocator.office.OfficeDetailsFragment
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions
import di.ActivityModule
import di.DaggerOfficeLocatorPresenterFactory
import javax.inject.Inject
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import app.norvelia.NorveLiaFragment

@ActivityLayout(
    layout = R.layout.activity_office_locator,
    menu = R.menu.activity_office_locator,
    toolbar = R.id.toolbar
)
class OfficeLocatorActivity : BaseToolbarActivity(), OnMapReadyCallback, OfficeLocatorView,
        HasOfficeLocatorView {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, OfficeLocatorActivity::class.java)
        }
    }

    private lateinit var firebaseAnalytics: FirebaseAnalytics
    private lateinit var rxPermission: RxPermissions
    private lateinit var bottomSheetBehaviour: BottomSheetBehavior<NestedScrollView>
    private lateinit var mMapFragment: SupportMapFragment
    private lateinit var mButtonMyLocation: ImageButton
    private lateinit var mButtonLayers: ImageButton
    private lateinit var mLinearLayoutMapControlButtons: View
    private lateinit var mProgressBar: View
    private lateinit var searchMenuItem: MenuItem
    private lateinit var mOfficeDetailsFragment: OfficeDetailsFragment
    /**
     * Pixel height of the theme's action bar, set in bindViews. It is used as the sheet's top
     * margin while the sheet is dragged up, and stays 0 if the theme does not resolve
     * actionBarSize.
     */
    private var actionBarHeight: Int = 0

    /**
     * Filled by the Dagger component built in setupListeners, so it is unusable before that call.
     */
    @Inject
    lateinit var presenter: OfficeLocatorPresenterImpl

    /**
     * Created once and then reused, so repeated Play services checks show the same dialog again
     * instead of building new ones.
     */
    private var errorDialog: Dialog? = null
    /**
     * Set by onActivityResult and run once, on the next onResumeFragments.
     */
    private var pendingAction: Runnable? = null

    /**
     * Returns true only when Play services report SUCCESS. For user-resolvable errors it shows a
     * non-cancelable dialog that finishes the activity when dismissed. Any other error returns
     * false with nothing shown.
     */
    private fun checkPlayServices(): Boolean {
        val apiAvailability = GoogleApiAvailability.getInstance()
        val errorCode = apiAvailability.isGooglePlayServicesAvailable(this)
        if (errorCode != ConnectionResult.SUCCESS) {
            if (apiAvailability.isUserResolvableError(errorCode)) {
                if (errorDialog == null) {
                    errorDialog = apiAvailability.getErrorDialog(this, errorCode, 2404)
                    errorDialog!!.setCancelable(false)
                    errorDialog!!.setOnDismissListener { finish() }
                }
                // An earlier call may have left the dialog on screen already, so it is shown only
                // if it is not.
                if (!errorDialog!!.isShowing) {
                    errorDialog!!.show()
                }
            }
        }

        return errorCode == ConnectionResult.SUCCESS
    }

    /**
     * Must only be called while a search fragment is in the container, because the non-null cast
     * throws when findFragmentById returns null.
     */
    private fun removeSearchFragment() {
        val frag: Fragment = supportFragmentManager.findFragmentById(R.id.office_locator_search) as Fragment
        supportFragmentManager.beginTransaction().remove(frag).commit()
    }

    /**
     * Hides the details sheet, makes the search container visible and puts in a NorveLiaFragment
     * created with the given position. The resize soft-input mode lets the layout shrink for the
     * keyboard; collapseSearchView switches it back.
     */
    private fun showSearchFragment(lng: LatLng) {
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN)
        findViewById<View>(R.id.office_locator_search).visibility = View.VISIBLE
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        supportFragmentManager.beginTransaction()
                .replace(R.id.office_locator_search, NorveLiaFragment.newInstance(lng))
                .commit()
    }

    /**
     * Called when there is a resolution needed with the provided {@code status}
     */
    override fun onResolutionRequired(status: Status) {
        // If the resolution cannot be launched, the exception is swallowed, onActivityResult is
        // never reached and no pending action is set.
        try {
            // Show the dialog by calling startResolutionForResult(),
            // and check the result in onActivityResult().
            status.startResolutionForResult(this, 1001)
        } catch (e: IntentSender.SendIntentException) {
            // Ignore the error.
        }

    }

    /**
     * Returns the presenter itself, typed as OfficeLocatorView2.
     */
    override fun getOfficeLocatorView(): OfficeLocatorView2 {
        return presenter
    }

    /**
     * searchMenuItem is lateinit and assigned in onMenuReady, so this must not run before the menu
     * exists.
     */
    override fun setSearchEnabled(enabled: Boolean) {
        searchMenuItem.isVisible = enabled
        searchMenuItem.isEnabled = enabled
    }


    /**
     * Every branch shows an indefinite snackbar whose retry action calls presenter.loadOffices();
     * only the message differs. A network RetrofitException gets the no-connection text, an
     * unexpected one gets the generic error text, and any other throwable shows its own localized
     * message.
     */
    override fun showError(t: Throwable) {
        if (t is RetrofitException && t.kind == RetrofitException.Kind.NETWORK) {
            Snackbar.make(findViewById<View>(R.id.activity_content), R.string.error_no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.red))
                    .setAction(R.string.action_retry, { presenter.loadOffices() })
                    .show()
        } else if (t is RetrofitException && t.kind == RetrofitException.Kind.UNEXPECTED) {
            Snackbar.make(findViewById<View>(R.id.activity_content), R.string.unexpected_error, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.red))
                    .setAction(R.string.action_retry, { presenter.loadOffices() })
                    .show()
        } else {
            Snackbar.make(findViewById<View>(R.id.activity_content), t.localizedMessage, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.red))
                    .setAction(R.string.action_retry, { presenter.loadOffices() })
                    .show()
        }
    }

    override fun showProgress() {
        mProgressBar.visibility = View.VISIBLE
    }

    override fun hideProgress() {
        mProgressBar.visibility = View.GONE
    }

    /**
     * The details are filled first, then the sheet is collapsed. If the sheet was in another
     * state, onStateChanged then moves to the highlighted marker and clears the top margin.
     */
    override fun showOfficeDetails(item: OfficeClusterItem, lng: LatLng?) {
        mOfficeDetailsFragment.showOffice(item, lng)
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_COLLAPSED)
    }

    override fun bindViews() {
        mMapFragment = supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment
        mButtonMyLocation = findViewById<ImageButton>(R.id.imageButtonMyLocation)
        mButtonLayers = findViewById<ImageButton>(R.id.imageButtonLayers)

        mOfficeDetailsFragment = supportFragmentManager.findFragmentById(R.id.fragment_office_details) as OfficeDetailsFragment
        mLinearLayoutMapControlButtons = findViewById<View>(R.id.llMapControlButtons)
        mProgressBar = findViewById<View>(R.id.toolbar_progress_bar)

        bottomSheetBehaviour = BottomSheetBehavior.from(findViewById<NestedScrollView>(R.id.bottom_sheet))
        // calculating action bar height in pixels
        val tv = TypedValue()
        // When the attribute resolves, its dimension is converted to pixels; for example 56dp at
        // density 3 gives 168 px.
        if (theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            actionBarHeight = TypedValue.complexToDimensionPixelSize(tv.data, resources.displayMetrics)
        }
    }

    /**
     * Only builds the Dagger component from App.appComponent and injects presenter; no listeners
     * are set here.
     */
    override fun setupListeners() {
        DaggerOfficeLocatorPresenterFactory.builder()
                .appComponent(App.appComponent)
                .activityModule(ActivityModule())
                .build()
                .inject(this)
    }

    /**
     * The map and its two buttons start invisible and are shown only when Play services are
     * available. Without them, no map is loaded and no controls are bound, but the bottom sheet is
     * still wired and hidden.
     */
    override fun initScreen(savedInstanceState: Bundle?) {

        mButtonLayers.visibility = View.INVISIBLE
        mButtonMyLocation.visibility = View.INVISIBLE
        findViewById<View>(R.id.map).visibility = View.INVISIBLE

        if (checkPlayServices()) {
            mButtonLayers.visibility = View.VISIBLE
            mButtonMyLocation.visibility = View.VISIBLE
            findViewById<View>(R.id.map).visibility = View.VISIBLE

            rxPermission = RxPermissions(this)
            // Map loading starts only after rxPermission is set, since the map-ready callback onMapReady
            // reads it.
            mMapFragment.getMapAsync(this)

            val buttonMapMyLocationClicks = RxView.clicks(mButtonMyLocation)
            val buttonMapLayersClicks = RxView.clicks(mButtonLayers)

            // The presenter receives the raw click streams of both map buttons and handles what
            // they do.
            presenter.bindMapControls(buttonMapMyLocationClicks, buttonMapLayersClicks)
        }
        
        // The slide offset is negative between collapsed and hidden and positive between collapsed
        // and expanded; both ranges are handled below.
        bottomSheetBehaviour.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                if (slideOffset <= 0) {
                    // shrink the map padding as the sheet hides
                    val abs = Math.abs(slideOffset)
                    // Map bottom padding follows the visible part of the collapsed sheet; e.g. peekHeight
                    // of 200 px at offset -0.25 gives 150 px, and 0 when fully hidden.
                    presenter.setMapPadding((bottomSheetBehaviour.peekHeight * (1f - abs)).toInt())
                }
                // Above collapsed, the controls fade: for example, offset 0.5 gives alpha 1 - 0.65
                // = 0.35, and alpha reaches 0 at about offset 0.77. The buttons also stop taking
                // clicks.
                if (slideOffset > 0) {
                    mLinearLayoutMapControlButtons.alpha = 1 - slideOffset * 1.3f
                    mButtonLayers.isClickable = false
                    mButtonMyLocation.isClickable = false

                    // set margin while sliding up
                    val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                    // The margin is written only while it is 0 or less, so layoutParams are not
                    // reassigned on every slide event of the same drag.
                    if (params.topMargin <= 0) {
                        params.topMargin = actionBarHeight
                        bottomSheet.layoutParams = params
                    }
                } else {
                    // At or below collapsed, the controls are fully opaque and clickable again.
                    mLinearLayoutMapControlButtons.alpha = 1f
                    mButtonLayers.isClickable = true
                    mButtonMyLocation.isClickable = true
                }
            }

            // Hiding the sheet clears the highlighted marker. Collapsing it moves to that marker
            // and resets the top margin added while sliding up.
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    presenter.clearHighlightedMarker()
                } else if (newState == BottomSheetBehavior.STATE_COLLAPSED) {
                    presenter.moveToHighlightedMarker()

                    // remove margin when sheet slides down
                    val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                    params.topMargin = 0
                    bottomSheet.layoutParams = params
                }
                if (newState == BottomSheetBehavior.STATE_SETTLING) {
                    // remove margin while the sheet settles
                    val params = bottomSheet.layoutParams as CoordinatorLayout.LayoutParams
                    params.topMargin = 0
                    bottomSheet.layoutParams = params
                }
            }

        })
        // The sheet stays hidden until showOfficeDetails collapses it.
        bottomSheetBehaviour.setState(BottomSheetBehavior.STATE_HIDDEN)
        // onResume uses this lateinit field, so initScreen must have run before the first
        // onResume.
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request 1001, the code passed by onResolutionRequired, is handled. The chosen
        // follow-up is stored rather than run right away, and other result codes leave
        // pendingAction as it was.
        if (requestCode == 1001) {
            when (resultCode) {
                Activity.RESULT_OK ->
                    // All required changes were successfully made
                    {
                        Log.d("OfficesLocator", "User enabled location")
                        pendingAction = Runnable {presenter.detectUserLocation()}
                    }
                Activity.RESULT_CANCELED ->
                    // The user was asked to change settings, but chose not to
                    {
                        Log.d("OfficesLocator", "User Cancelled enabling location")
                        pendingAction = Runnable {presenter.proceedLoadingOffices()}
                    }
            }
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "OfficeLocator", OfficeLocatorActivity::class.java.simpleName)
    }

    override fun onResumeFragments() {
        super.onResumeFragments()
        // The pending action is cleared after it runs, so it runs only once.
        pendingAction?.run()
        pendingAction = null
    }

    override fun onStart() {
        super.onStart()
        // Pairs with detachView in onStop, so the presenter is attached only while the activity is
        // started.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    /**
     * Relies on rxPermission, which initScreen sets before getMapAsync. The fine-location request
     * is handed over as an RxPermissions Observable, which prompts the user only once it is
     * subscribed.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        val permission = rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION)
        presenter.attachMap(googleMap, permission)
    }

    /**
     * Switches back from the resize mode set in showSearchFragment. Collapsing the action view
     * fires onMenuItemActionCollapse, which clears the query and removes the search fragment.
     */
    override fun collapseSearchView() {
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)
        searchMenuItem.collapseActionView()
    }

    /**
     * Search starts hidden and disabled until setSearchEnabled(true) is called.
     */
    override fun onMenuReady() {
        searchMenuItem = getMenu().findItem(R.id.search)
        searchMenuItem.isVisible = false
        searchMenuItem.isEnabled = false
    }

    /**
     * Each tap on search opens the search fragment at the presenter's current position and
     * installs fresh query and expand listeners. Both typing and submitting forward the text, with
     * null sent as empty.
     */
    override fun onToolbarItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.search) {
            showSearchFragment(presenter.getCurrentLatLng())
            val searchView = item.actionView as SearchView
            searchView.setOnQueryTextListener(object: SearchView.OnQueryTextListener {
                override fun onQueryTextChange(query: String?): Boolean {
                     presenter.onQueryChanged(query ?: "")
                    return true
                }

                override fun onQueryTextSubmit(query: String?): Boolean {
                    presenter.onQueryChanged(query ?: "")
                    return true
                }
            })
            item.setOnActionExpandListener(object: MenuItem.OnActionExpandListener {
                // Clears the query, detaches the text listener and removes the search fragment;
                // returning true lets the collapse go ahead.
                override fun onMenuItemActionCollapse(item: MenuItem?): Boolean {
                    presenter.onQueryChanged("")
                    searchView.setOnQueryTextListener(null)
                    removeSearchFragment()
                    return true
                }

                override fun onMenuItemActionExpand(item: MenuItem?): Boolean {
                    presenter.onQueryChanged("")
                    return true
                }
            })
        }
        // The base class always gives the return value, including for the search item.
        return super.onToolbarItemSelected(item)
    }
}

/*
 * Shows the user's delivery addresses, pickup outlets or lockers, one at a time, behind three tab
 * cards; selectedType records the active tab and decides which presenter load runs on a tab click,
 * on resume, on retry and on reloadSelectedTab. Delivery results arrive as AddressesHolder states
 * in showAddresses, while office lists arrive in showOffices (pickup) or showOfficeMarkers
 * (locker). Each result builds a new AddressAdapter whose listeners call
 * presenter.setDefaultAddress and record the choice through saveServiceSelection. When Play
 * services are present, initScreen requests the map, onMapReady hands the presenter a
 * location-permission request, and a location-settings result under code 1001 is kept in
 * pendingAction until onResumeFragments. The presenter is injected in setupListeners, attached in
 * onStart, detached in onStop and destroyed in onDestroy.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager

import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.address.AddressesHolder
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.network.RetrofitException
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import com.galtaro.shopandshipmobile.data.repository.network.model.ProfileResponse
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.deliverydetails.AddressActivity
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.newaddress.AddNewAddressActivity
import com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails.OfficeDetailsActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.Status
import com.google.android.gms.location.LocationSettingsStates
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.jakewharton.rxbinding2.view.RxView
import com.tbruyelle.rxpermissions2.RxPermissions

import decoration.DividerItemDecoration
import di.AddressesModule2
import di.AddressesComponent

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_addresses.*

import mvp.ActivityLayout
import mvp2.BaseToolbarActivity

import net.galtaro.sas.R

/**
 * Offices-locator activity
 */
@ActivityLayout(layout = R.layout.activity_addresses, toolbar = R.id.toolbar)
class AddressesActivity : BaseToolbarActivity(), AddressesView, OnMapReadyCallback {

    /*
        ==============================================================
                                INSTANCE VARIABLES
        ==============================================================
     */

    @Inject
    lateinit var presenter: AddressesPresenter

    /**
     * Preferences file "myAppPreference", assigned in initScreen; read for "Address_ID" and
     * "Branch_ID" with 0 as default, and any read before initScreen throws because the property is
     * lateinit.
     */
    private lateinit var sharedPref: SharedPreferences

    /**
     * Stays null until showAddresses, showOffices or showOfficeMarkers runs; bindViews puts an
     * empty adapter on the list without storing it here, and updateOfficeState dereferences this
     * field with !!.
     */
    private var addressAdapter: AddressAdapter? = null

    /**
     * Set in initScreen and used by onResume to report the screen name.
     */
    private lateinit var firebaseAnalytics: FirebaseAnalytics


    /**
     * The three tab cards; each click listener set in bindViews switches selectedType and starts
     * that tab's load.
     */
    lateinit var deliveryCV:CardView
    lateinit var outletCV:CardView
    lateinit var lockerCV:CardView

    /**
     * Tab backgrounds, recolored together with the icons and labels below by highlightTab and
     * resetTab.
     */
    lateinit var deliveryLL:LinearLayout
    lateinit var outletLL:LinearLayout
    lateinit var lockerLL:LinearLayout

    lateinit var deliveryTV:TextView
    lateinit var outletTV:TextView
    lateinit var lockerTV:TextView

    lateinit var deliveryIV:ImageView
    lateinit var outletIV:ImageView
    lateinit var lockerIV:ImageView


    /**
     * UserProfile assigned to this activity
     */
    private var currentProfile: ProfileResponse? = null

    /**
     * Dialog used to display an error if Google Play service is not available on the device
     */
    private var locationErrorDialog: Dialog? = null

    /**
     * Pending action to be executed as soon as the activity safely resumes
     */
    private var pendingAction: Runnable? = null

    // UI
    lateinit var addNewAddressTV: TextView
    /**
     * Map container: visible for the OUTLET and LOCKER tabs, GONE for DELIVERY.
     */
    private var mapLayout: RelativeLayout? = null
    /**
     * Anchor view for the popup menu opened on a second tap in updateOfficeState.
     */
    private var markerLayout: LinearLayout? = null
    /**
     * Stays empty if profile.serviceType contains none of "Delivery", "Pick up" or "Locker"; then
     * onResume, reloadSelectedTab and showAddresses do nothing, and a retry in showError falls
     * through to refreshAddresses.
     */
    private var selectedType = ""  // "OUTLET", "DELIVERY" or "LOCKER"
    /**
     * Shown only when Play services are available; its clicks are turned into an Observable and
     * passed to the presenter.
     */
    private lateinit var mButtonMyLocation: ImageButton
    /**
     * Nullable because the cast in bindViews accepts a missing fragment; initScreen dereferences
     * it with !!.
     */
    private var mapFragment: SupportMapFragment? = null

    /**
     * Runtime permission requester
     */
    private lateinit var rxPermission: RxPermissions

    /**
     * Two-step tap state for updateOfficeState: at 0 a tap highlights and moves the count to 1,
     * and at 1 a tap opens the popup and resets it to 0.
     */
    private var clickCount = 0

    /**
     * Label of the address last set as default from the delivery list; removeAddress puts it in
     * its confirmation message, and it stays empty until onSetDefault runs.
     */
    private var selectedAlias = ""


    /**
     * Private method for setting the background color and text color of highlighted tab for delivery/pick up/locker
     */
    private fun highlightTab(tabLayout: LinearLayout, imageView: ImageView, textView: TextView) {
        // The background comes from the primary color, so the icon tint and label switch to white
        // to stand out against it.
        tabLayout.setBackgroundResource(R.color.primary)
        imageView.setColorFilter(resources.getColor(R.color.white))
        textView.setTextColor(resources.getColor(R.color.white))
    }
    /**
     * Private method for setting the background color and text color of a tab to the default colour
     */
    private fun resetTab(tabLayout: LinearLayout, imageView: ImageView, textView: TextView) {
        // Reverses highlightTab: white background with dark gray icon and text.
        tabLayout.setBackgroundResource(R.color.white)
        imageView.setColorFilter(resources.getColor(R.color.dark_gray))
        textView.setTextColor(resources.getColor(R.color.dark_gray))
    }

    /**
     * Private method for the alert confirming the deletion of a delivery address
     *
     */
    private fun confirmDelete(address: AddressResponse) {
        // The dialog cannot be cancelled by tapping outside, so the user must choose OK or No.
        AlertDialog.Builder(this)
                .setTitle("Delete Address")
                .setMessage("Are you sure want to delete this address?")
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok) { dialog, _ ->
                    dialog.dismiss()

                    // An address whose id matches the stored "Address_ID" counts as primary and is
                    // not deleted; with nothing stored the id is compared to 0.
                    if (address.id != sharedPref.getLong("Address_ID", 0)) {
                        Log.e("address.id", address.id.toString())
                        presenter.deleteAddress(address.id)
                        showMessage("Address successfully deleted")
                    }
                    else {
                        showPrimaryAddressError()
                    }
                }
                .setNegativeButton(R.string.button_no, DismissDialogListener)    //just dismiss
                .create()
                .show()
    }

    /**
     * Error dialog for trying to delete the primary address; it closes only through its OK button.
     */
    private fun showPrimaryAddressError() {
        AlertDialog.Builder(this)
                .setTitle(R.string.dialog_error_title)
                .setMessage("Primary address cannot be deleted.")
                .setCancelable(false)
                .setPositiveButton(R.string.button_ok, DismissErrorDialogListener)    //just dismiss
                .create()
                .show()
    }

    // AddressesView
    /**
     * Method for calling the required loading methods depending on which tab was selected
     */
    override fun reloadSelectedTab() {
        // Called through AddressesView; maps the active tab to its load, and the office loads need
        // currentProfile and its countryCode to be non-null.
        when {
            selectedType == "DELIVERY" -> presenter.refreshAddresses()
            selectedType == "OUTLET" -> presenter.loadOutletOffices(currentProfile!!.countryCode!!)
            selectedType == "LOCKER" -> presenter.loadLockerOffices(currentProfile!!.countryCode!!)
        }
    }

    /**
     * Method for showing the delivery addresses, or reloading the offices of the outlet/locker tabs
     */
    override fun showAddresses(addressesStatus: AddressesHolder) {
        // Only the DELIVERY tab renders the holder; on the office tabs a call here starts the
        // office load instead, and that result arrives in showOffices or showOfficeMarkers.
        if (selectedType == "DELIVERY") {
            when (addressesStatus) {
                is AddressesHolder.InProgress -> {
                    // Keeps the pull-to-refresh spinner showing while the request runs.
                    swipeRefreshLayout.isRefreshing = true
                }
                is AddressesHolder.Error -> {
                    swipeRefreshLayout.isRefreshing = false
                    // Falls back to the generic error string when the throwable carries no
                    // localized message.
                    val errorMessage = addressesStatus.error.localizedMessage ?: getString(R.string.unexpected_error)

                    showMessage(errorMessage)
                }
                is AddressesHolder.Success -> {
                    swipeRefreshLayout.isRefreshing = false
                    // An empty list swaps in an empty adapter and shows a message, so no entries
                    // from a previous tab remain visible.
                    if (addressesStatus.addresses.isNotEmpty()) {
                        // A fresh adapter for each success, with an empty office array so it holds
                        // addresses only; addressName passes the tab type to the adapter.
                        addressAdapter = AddressAdapter(ctx = this, addressRV = recyclerView, addressName = selectedType, addresses = addressesStatus.addresses, officeClusterItem = arrayOf())
                        recyclerView.adapter = addressAdapter
                        addressAdapter!!.listener = object : AddressAdapter.AddressListener {
                            override fun onDelete(address: AddressResponse) {
                                confirmDelete(address)
                            }

                            override fun onEdit(address: AddressResponse) {
                                // Edit opens AddressActivity for the address; on return onResume
                                // reloads the list.
                                startActivity(AddressActivity.createIntent(this@AddressesActivity, address))
                            }

                            override fun onSetDefault(address: AddressResponse, position: Int) {
                                Log.e("address.id", address.id.toString())
                                // Delivery addresses are sent with type "delivery", while the
                                // office lists send "pickup" or "locker".
                                presenter.setDefaultAddress(address.id, "delivery")

                                // Example: an address without alias at position 2 is labelled
                                // "Address 3", which removeAddress later shows.
                                selectedAlias = if (address.alias.isNullOrEmpty()) {
                                    "Address ${position + 1}"
                                } else {
                                    address.alias.toString()
                                }
                            }
                        }
                        addressAdapter!!.notifyDataSetChanged()
                    } else {
                        addressAdapter = AddressAdapter(ctx = this, addressRV = recyclerView, addressName = selectedType, addresses = arrayOf(), officeClusterItem = arrayOf())
                        recyclerView.adapter = addressAdapter
                        val errorMessage = getString(R.string.you_dont_have_addresses)
                        showMessage(errorMessage)
                    }
                }
            }
        }else if (selectedType == "OUTLET"){
            // Office tabs: the list is rebuilt by the matching office load rather than from the
            // holder.
            presenter.loadOutletOffices(currentProfile!!.countryCode!!)
        }else if (selectedType == "LOCKER") {
            presenter.loadLockerOffices(currentProfile!!.countryCode!!)
        }
    }

    /**
     * Method for showing the locker offices in the list
     */
    override fun showOfficeMarkers(result: Array<OfficeClusterItem>) {
        // Locker list: in this adapter set-default always sends "locker" and stores "Locker",
        // whatever selectedType is.
        swipeRefreshLayout.isRefreshing = false
        addressAdapter = AddressAdapter(ctx = this, addressRV = recyclerView, addressName = selectedType, addresses = arrayOf(), officeClusterItem = result)

        recyclerView.adapter = addressAdapter
        addressAdapter!!.notifyDataSetChanged()
        addressAdapter!!.itemListener = object : AddressAdapter.OfficeListener {
            override fun onOfficeSelected(officeClusterItem: OfficeClusterItem) {
                presenter.showOfficeDetails(officeClusterItem)
            }

            override fun onOfficeSetDefault(officeClusterItem: OfficeClusterItem) {
                Log.e("officeClusterItem.id", officeClusterItem.id.toString())
                presenter.setDefaultAddress(officeClusterItem.id, "locker")

                // Keeps the stored "Address_ID" as the second argument and puts the chosen office
                // id third; removeAddress passes the new id second and the stored "Branch_ID"
                // third.
                saveServiceSelection("Locker", sharedPref.getLong("Address_ID", 0), officeClusterItem.id)

                showMessage(officeClusterItem.name + " is now set as your delivery address")
            }

            override fun onViewDetails(officeClusterItem: OfficeClusterItem) {
                startActivity(OfficeDetailsActivity.createIntent(this@AddressesActivity, officeClusterItem))
            }
        }
    }

    /**
     * Presenter callback after a delivery default is set: stores "Delivery" with the given id and
     * the stored "Branch_ID", then names the address using selectedAlias.
     */
    override fun removeAddress(branchID: Long) {
        saveServiceSelection("Delivery", branchID, sharedPref.getLong("Branch_ID", 0))

        showMessage(selectedAlias + " is now set as your delivery address.")
    }



    /**
     * Presenter callback shown as a short message when the chosen address cannot be made primary.
     */
    override fun showSetPrimaryError() {
        showMessage("You can't make this address as primary address")
    }

    /**
     * Method for displaying the appropriate messages on the screen
     * @param error - A Throwable for the type of exception that has occurred
     * Snackbar - The error message and a "retry" button are both displayed
     */
    override fun showError(error: Throwable) {
        // The three branches differ only in text: no-internet string for network errors, generic
        // string for unexpected ones, otherwise the throwable's own message; each Snackbar stays
        // until dismissed, and retry repeats the load of the active tab.
        if (error is RetrofitException && error.kind == RetrofitException.Kind.NETWORK) {

            Snackbar.make(findViewById<View>(android.R.id.content), R.string.error_no_internet_connection, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.red))
                    .setAction(R.string.action_retry) {
                        if (selectedType == "LOCKER") {
                            presenter.loadLockerOffices(currentProfile!!.countryCode!!)
                        } else if (selectedType == "OUTLET") {
                            presenter.loadOutletOffices(currentProfile!!.countryCode!!)
                        } else {
                            presenter.refreshAddresses()
                        }
                    }.show()
        } else if (error is RetrofitException && error.kind == RetrofitException.Kind.UNEXPECTED) {

            Snackbar.make(findViewById<View>(android.R.id.content), R.string.unexpected_error, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.red))
                    .setAction(R.string.action_retry) {
                        if (selectedType == "LOCKER") {
                            presenter.loadLockerOffices(currentProfile!!.countryCode!!)
                        } else if (selectedType == "OUTLET") {
                            presenter.loadOutletOffices(currentProfile!!.countryCode!!)
                        } else {
                            presenter.refreshAddresses()
                        }
                    }.show()
        } else {
            val errorMessage =  error.localizedMessage

            Snackbar.make(findViewById<View>(android.R.id.content), errorMessage, Snackbar.LENGTH_INDEFINITE)
                    .setActionTextColor(ContextCompat.getColor(this, R.color.red))
                    .setAction(R.string.action_retry) {
                        if (selectedType == "LOCKER") {
                            presenter.loadLockerOffices(currentProfile!!.countryCode!!)
                        } else if (selectedType == "OUTLET") {
                            presenter.loadOutletOffices(currentProfile!!.countryCode!!)
                        } else {
                            presenter.refreshAddresses()
                        }
                    }.show()
        }
    }

    /**
     * This event-handler fires when a marker on the map is clicked
     * Clicking once - to highlight the office marker
     * Clicking twice - to bring up a menu with the setDefault and Details options
     */
    override fun updateOfficeState(officeClusterItem: OfficeClusterItem,
                                   resetCount: Boolean, highlight: Boolean) {
        // With resetCount true the count restarts, so the tap counts as a first tap. Example: tap
        // office A (reset) highlights it and sets the count to 1; tapping A again (no reset) opens
        // the popup and sets it to 0.
        Log.e("Clicked", "Clicked")
        if (resetCount) {
            clickCount = 0
        }
        // Second tap: opens the set-default / details menu and rearms the counter.
        if (clickCount == 1) {
            clickCount = 0
            officeClusterItem.apply {
                // Anchored to markerLayout and centered in it, rather than to the tapped list row.
                val popupMenu = PopupMenu(this@AddressesActivity, markerLayout, Gravity.CENTER)
                popupMenu.menuInflater.inflate(R.menu.address_outlet_popup_menu, popupMenu.menu)
                popupMenu.setOnMenuItemClickListener { item ->
                    when (item.itemId) {
                        R.id.defaultAddress -> {
                            // When the active tab is neither OUTLET nor LOCKER, the default item
                            // does nothing but still reports the click as handled.
                            when {
                                selectedType == "OUTLET" -> {
                                    Log.e("officeClusterItem.id", officeClusterItem.id.toString())
                                    // Pickup outlets use type "pickup" for the presenter and "Pick
                                    // up" as the stored service label.
                                    presenter.setDefaultAddress(officeClusterItem.id, "pickup")
                                    //Pick UP
                                    saveServiceSelection("Pick up", sharedPref.getLong("Address_ID", 0), officeClusterItem.id)

                                    showMessage(officeClusterItem.name + " is now set as your delivery address")
                                }
                                selectedType == "LOCKER" -> {
                                    Log.e("officeClusterItem.id", officeClusterItem.id.toString())
                                    presenter.setDefaultAddress(officeClusterItem.id, "locker")

                                    saveServiceSelection("Locker", sharedPref.getLong("Address_ID", 0), officeClusterItem.id)

                                    showMessage(officeClusterItem.name + " is now set as your delivery address")
                                }
                            }
                            true
                        }
                        R.id.viewAddressDetails -> {
                            // Details opens OfficeDetailsActivity for the office, on the same path
                            // as onViewDetails in the adapter listeners.
                            startActivity(OfficeDetailsActivity.createIntent(this@AddressesActivity, officeClusterItem))
                            true
                        }
                        else -> false
                    }
                }
                popupMenu.show()
            }
        } else {
            // With highlight false the list stays as it is but the tap is still counted.
            if (highlight) {
                addressAdapter!!.highlightOffice(officeClusterItem)
                addressAdapter!!.notifyDataSetChanged()
            }
            clickCount++
        }
    }


    /**
     * Launches the system dialog for changing location settings; its outcome returns to
     * onActivityResult under request code 1001, and a failure to launch is only logged.
     */
    override fun onResolutionRequired(status: Status) {
        try {
            status.startResolutionForResult(this, 1001)
        } catch (e: IntentSender.SendIntentException) {
            Log.e("OfficesLocator", "Error opening settings activity.", e)
        }

    }

    /**
     * Method for showing the outlet offices in the list
     */
    override fun showOffices(result: Array<OfficeClusterItem>) {
        // Pickup list: set-default here always sends "pickup" and stores "Pick up".
        swipeRefreshLayout.isRefreshing = false
        addressAdapter = AddressAdapter(ctx = this, addressRV = recyclerView, addressName = selectedType, addresses = arrayOf(), officeClusterItem = result)

        recyclerView.adapter = addressAdapter
        addressAdapter!!.notifyDataSetChanged()
        addressAdapter!!.itemListener = object : AddressAdapter.OfficeListener {
            override fun onOfficeSelected(officeClusterItem: OfficeClusterItem) {
                presenter.showOfficeDetails(officeClusterItem)
            }

            override fun onOfficeSetDefault(officeClusterItem: OfficeClusterItem) {
                Log.e("officeClusterItem.id", officeClusterItem.id.toString())
                presenter.setDefaultAddress(officeClusterItem.id, "pickup")

                saveServiceSelection("Pick up", sharedPref.getLong("Address_ID", 0), officeClusterItem.id)

                showMessage(officeClusterItem.name + " is now set as your delivery address")
            }

            override fun onViewDetails(officeClusterItem: OfficeClusterItem) {
                startActivity(OfficeDetailsActivity.createIntent(this@AddressesActivity, officeClusterItem))
            }
        }
    }

    /**
     * Converts the office position to a LatLng and hands it with the office to
     * presenter.selectOffice.
     */
    override fun showOfficeDetails(officeClusterItem: OfficeClusterItem) {
        val selectedOfficeLatLng = LatLng(officeClusterItem.latitude, officeClusterItem.longitude)
        presenter.selectOffice(selectedOfficeLatLng, officeClusterItem)
    }

    /**
     * Picks the first tab by testing serviceType in the order Delivery, Pick up, Locker with
     * contains, so "Delivery, Locker" opens DELIVERY; this method starts no load itself.
     */
    override fun bindViews() {
        // The profile this screen was opened with; MyAccountActivity's may be unset, e.g. after
        // the process was restored.
        val profile = intent.getParcelableExtra<ProfileResponse>(ARG_USER_PROFILE)!!
        addNewAddressTV = findViewById(R.id.addNewAddressTV)
        addNewAddressTV.setOnClickListener {
            startActivity(AddNewAddressActivity.createIntent(this))
        }

        // The cast is to a nullable type, so a layout without this fragment leaves mapFragment
        // null instead of throwing here.
        mapFragment = supportFragmentManager
                .findFragmentById(R.id.map) as SupportMapFragment?


        mapLayout = findViewById(R.id.mapRL)
        markerLayout = findViewById(R.id.markerLL)

        // Cleared so that a serviceType with no match leaves no tab selected.
        selectedType = ""

        mButtonMyLocation = findViewById(R.id.imageButtonMyLocation)


        deliveryCV = findViewById(R.id.deliveryCV)
        outletCV = findViewById(R.id.outletCV)
        lockerCV = findViewById(R.id.lockerCV)

        deliveryLL = findViewById(R.id.deliveryLL)
        outletLL = findViewById(R.id.outletLL)
        lockerLL = findViewById(R.id.lockerLL)

        deliveryTV = findViewById(R.id.deliveryTV)
        outletTV = findViewById(R.id.outletTV)
        lockerTV = findViewById(R.id.lockerTV)

        deliveryIV = findViewById(R.id.deliveryIV)
        outletIV = findViewById(R.id.outletIV)
        lockerIV = findViewById(R.id.lockerIV)

        if(profile.serviceType!!.contains("Delivery")){
            highlightTab(deliveryLL, deliveryIV, deliveryTV)
            resetTab(outletLL, outletIV, outletTV)
            resetTab(lockerLL, lockerIV, lockerTV)
            addNewAddressTV.visibility = View.VISIBLE
            mapLayout!!.visibility = View.GONE
            selectedType = "DELIVERY"
        }else if (profile.serviceType!!.contains("Pick up")) {
            resetTab(deliveryLL, deliveryIV, deliveryTV)
            highlightTab(outletLL, outletIV, outletTV)
            resetTab(lockerLL, lockerIV, lockerTV)
            addNewAddressTV.visibility = View.GONE
            mapLayout!!.visibility = View.VISIBLE
            selectedType = "OUTLET"
        }else if (profile.serviceType!!.contains("Locker")) {
            resetTab(deliveryLL, deliveryIV, deliveryTV)
            resetTab(outletLL, outletIV, outletTV)
            highlightTab(lockerLL, lockerIV, lockerTV)
            addNewAddressTV.visibility = View.GONE
            mapLayout!!.visibility = View.VISIBLE
            selectedType = "LOCKER"
        }


        // Vertical, non-reversed list shared by addresses and offices.
        recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)

        recyclerView.addItemDecoration(DividerItemDecoration(this,
                R.drawable.divider_without_padding_grey,
                R.drawable.bottom_item_shadow, null, null))

        // Empty placeholder until the first result replaces it.
        recyclerView.adapter = AddressAdapter(ctx = this, addressRV = recyclerView, addressName = selectedType, addresses = arrayOf(), officeClusterItem = arrayOf())

        // Pull-to-refresh goes through presenter.reload rather than the tab-specific loads.
        swipeRefreshLayout.setOnRefreshListener {
            presenter.reload()
        }

        // Delivery and pickup cards stay visible but are disabled when not allowed, whereas the
        // locker card is hidden entirely.
        deliveryCV.isEnabled = profile.deliveryAllowed!!

        outletCV.isEnabled = profile.pickupAllowed!!

        if(profile.lockersAllowed!!){
            lockerCV.visibility = View.VISIBLE
        } else{
            lockerCV.visibility = View.GONE
        }

        // Each tab click repeats the layout switch from the initial selection and then starts that
        // tab's load.
        deliveryCV.setOnClickListener {
            highlightTab(deliveryLL, deliveryIV, deliveryTV)
            resetTab(outletLL, outletIV, outletTV)
            resetTab(lockerLL, lockerIV, lockerTV)
            addNewAddressTV.visibility = View.VISIBLE
            mapLayout!!.visibility = View.GONE
            selectedType = "DELIVERY"
            presenter.refreshAddresses()
        }

        outletCV.setOnClickListener {
            resetTab(deliveryLL, deliveryIV, deliveryTV)
            highlightTab(outletLL, outletIV, outletTV)
            resetTab(lockerLL, lockerIV, lockerTV)
            addNewAddressTV.visibility = View.GONE
            mapLayout!!.visibility = View.VISIBLE
            selectedType = "OUTLET"
            // Uses currentProfile, set in setupListeners, rather than the local profile read
            // above.
            presenter.loadOutletOffices(currentProfile!!.countryCode!!)
        }

        lockerCV.setOnClickListener {
            resetTab(deliveryLL, deliveryIV, deliveryTV)
            resetTab(outletLL, outletIV, outletTV)
            highlightTab(lockerLL, lockerIV, lockerTV)
            addNewAddressTV.visibility = View.GONE
            mapLayout!!.visibility = View.VISIBLE
            selectedType = "LOCKER"
            presenter.loadLockerOffices(currentProfile!!.countryCode!!)
        }
    }



    /**
     * Reads the profile, throwing if the intent lacks it, and builds the component that injects
     * presenter; presenter is lateinit, so any use before this inject throws.
     */
    override fun setupListeners() {
        // Unpack arguments
        currentProfile = intent?.getParcelableExtra<ProfileResponse>(ARG_USER_PROFILE) ?: throw RuntimeException("Address should be defined. ")

        // Building presenter component
        AddressesComponent.builder()
                .setApp(App.appComponent)
                .setModule(AddressesModule2(currentProfile!!))
                .build()
                .inject(this)
    }

    /**
     * Without Play services the my-location button, rxPermission and the map request are all
     * skipped, and onMapReady, the only reader of rxPermission, is then never called.
     */
    override fun initScreen(savedInstanceState: Bundle?) {
        // Init offices-locator service unless it's unavailable
        if (checkPlayServices()) {
            mButtonMyLocation.visibility = View.VISIBLE
            // Missing permission will be asked after the user
            // enables location services through configuration dialog
            rxPermission = RxPermissions(this)
            // The map loads asynchronously and calls back onMapReady.
            mapFragment!!.getMapAsync(this)

            val myLocationClicks = RxView.clicks(mButtonMyLocation)
            presenter.onMyLocationClicks(myLocationClicks)
        }
        firebaseAnalytics = FirebaseAnalytics.getInstance(this)

        getSharedPreferences("myAppPreference", Context.MODE_PRIVATE)?.apply {
            sharedPref = this
        }

    }

    /**
     * Handles the result of the location settings resolution
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only request code 1001, from onResolutionRequired, is handled; its result is stored as
        // pendingAction instead of run now, and result codes other than OK and CANCELED leave
        // pendingAction unchanged.
        val states = LocationSettingsStates.fromIntent(data)
        // <p><strong>Note: </strong>If result contains {@code RESOLUTION_REQUIRED} status, you must
        // explicitly call {@link Status#startResolutionForResult(Activity, int)} to trigger app
        // settings change and obtain its result in {@link Activity#onActivityResult(int, int, Intent)}
        // same as for Android M+ runtime permissions.</p>
        when (requestCode) {
            1001 -> when (resultCode) {
                Activity.RESULT_OK -> {
                    Log.e("OfficesLocator", "User enabled location")
                    // Enabling location marks permission as granted and starts user-location
                    // detection once fragments resume.
                    pendingAction = Runnable {
                        presenter.hasLocationPermission = true
                        presenter.detectUserLocation()
                    }
                }
                Activity.RESULT_CANCELED -> {
                    Log.e("OfficesLocator", "User Cancelled enabling location")
                    pendingAction = Runnable {
                        presenter.hasLocationPermission = false
                    }
                }
                else -> {
                }
            }
        }
        // Forwarded so the base class and any fragments still get results for other request codes.
        super.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Presenter is destroyed before the base class tears down the activity.
     */
    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        firebaseAnalytics.setCurrentScreen(this, "OfficeLocator", AddressesActivity::class.java.simpleName)

        // Every return to this screen reloads the active tab, so addresses added in
        // AddNewAddressActivity or edited in AddressActivity are fetched again.
        if (selectedType == "DELIVERY"){
            presenter.refreshAddresses()
        } else if (selectedType == "OUTLET"){
            presenter.loadOutletOffices(currentProfile!!.countryCode!!)
        }else if (selectedType == "LOCKER") {
            presenter.loadLockerOffices(currentProfile!!.countryCode!!)
        }

    }

    /**
     * onResumeFragments - called whenever your activity comes back to foreground
     */
    override fun onResumeFragments() {
        // Base call first, so fragments are resumed before the deferred location action touches
        // the presenter.
        super.onResumeFragments()
        // The pending action is cleared after it runs, so it runs only once.
        pendingAction?.run()
        pendingAction = null
    }

    override fun onStart() {
        super.onStart()
        // Attached only between onStart and onStop, so the presenter's view callbacks reach the
        // activity only while it is started.
        presenter.attachView(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    // OnMapReadyCallback
    override fun onMapReady(googleMap: GoogleMap) {
        // Request current location permission unless explicitly denied by the user
        val rxPermission = rxPermission.request(Manifest.permission.ACCESS_FINE_LOCATION)
        // RxPermissions.request returns an Observable<Boolean>; the permission prompt appears when
        // the presenter subscribes to it.
        presenter.onMapReady(googleMap, rxPermission)
    }



    // Private

    /**
     * Methods reports the availability of the google play services
     * On Error - an alert dialog will be displayed by requesting for fix from the GoogleAPIAvailability instance
     *            the activity is finished, with execution returning to the calling activity after the dialog is dismissed
     */
    private fun checkPlayServices(): Boolean {
        // Returns true only on SUCCESS; any other code returns false, and a dialog appears only
        // when Play services report the error as user-resolvable.
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val resultCode = googleApiAvailability.isGooglePlayServicesAvailable(this)

        if (resultCode != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(resultCode)) {
                // The dialog is created once and reused; it cannot be cancelled, and dismissing it
                // finishes this activity.
                if (locationErrorDialog == null) {
                    locationErrorDialog = googleApiAvailability.getErrorDialog(this, resultCode, 2404)
                    locationErrorDialog!!.setCancelable(false)
                    locationErrorDialog!!.setOnDismissListener { finish() }
                }

                // Prevents stacking a second copy when the check runs again while the dialog is
                // already showing.
                if (locationErrorDialog!!.isShowing.not()) {
                    locationErrorDialog!!.show()
                }
            }

            return false
        }

        return true
    }

    /**
     * Holds the intent key and the location fields shared through the class.
     */
    companion object {
        private const val ARG_USER_PROFILE = "arg_user_profile"

        /**
         * Builds the intent carrying the profile under ARG_USER_PROFILE; both bindViews and
         * setupListeners require it to be present.
         */
        fun createIntent(context: Context, profileResponse: ProfileResponse) =
                Intent(context, AddressesActivity::class.java).apply {

                    putExtra(ARG_USER_PROFILE, profileResponse)
                }

        /**
         * Last location reported by the device
         */
        var currentLocation: LatLng? = null

        /**
         * Default location to be displayed on the map after app launch if location is not available
         */
        var defaultLocation = LatLng(-28.0473, 26.2041)
    }


}

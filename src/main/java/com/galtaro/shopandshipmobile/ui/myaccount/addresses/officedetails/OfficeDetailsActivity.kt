/*
 * Shows the details of one office passed in as a parcelable extra and lets the user make it their
 * default delivery point. setupListeners reads the office and builds the DI component that injects
 * the presenter. The presenter is attached in onStart, detached in onStop and destroyed in
 * onDestroy. The view callback showOnMap fills the bound views and wires the phone, directions and
 * make-default switch. It also sets officeId and officeType, which the switch handlers and the
 * presenter binding then read.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses.officedetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PhoneIntentHelper
import app.util.formatDistance
import app.util.openNavigation
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.ui.myaccount.MyAccountActivity
import com.google.android.gms.maps.model.LatLng
import com.jakewharton.rxbinding2.widget.RxCompoundButton
import di.OfficeDetailsComponent
import di.OfficeDetailsModule
import mvp.ActivityLayout
import mvp2.BaseToolbarActivity
import net.galtaro.sas.R
import officedetails.OfficeDetailsPresenter
import officedetails.OfficeDetailsView
import javax.inject.Inject
import workinghours.WorkingHoursAdapter
import workinghours.WorkingHoursSchedule

@ActivityLayout(layout = R.layout.activity_office_details, toolbar = R.id.toolbar)
class OfficeDetailsActivity : OfficeDetailsView, BaseToolbarActivity() {

    /**
     * Holds 0 until showOnMap copies the office id here; the switch's click handler reads it when
     * saving the selection.
     */
    private var officeId: Long = 0

    /**
     * Overwritten in showOnMap with "pickup" or "locker"; it picks which service name the switch
     * saves and is passed to the presenter.
     */
    private var officeType: String = "pickup"

    /**
     * lng is the position distances are measured from; when it is null the distance row is hidden
     * rather than showing a stale value.
     */
    override fun showOnMap(k: OfficeClusterItem, lng: LatLng?) {

        officeId=k.id
        // Outlets are pickup points, any other office type is treated as a locker
        if(k.typesCombined.contains("Outlet")) {
            officeType = "pickup"

        }
        else{
            officeType = "locker"
        }

        officeNameView.text = k.name
        officeTypeView.text = k.typesCombined
        officePhoneView.text = k.telephone
        buildingDescView.text = k.address
        if (lng != null) {

            distanceView.text =
                formatDistance(lng, this, k.latitude, k.longitude)
            distanceView.visibility= View.VISIBLE
        }
        else{
            distanceView.visibility = View.GONE
        }
        officePhoneView.setOnClickListener {
            // With no telephone, the tap is ignored.
            k.telephone?.let { startActivity(PhoneIntentHelper.createDialIntent(it)) }
        }
        getDirectionView.setOnClickListener {
            // When openNavigation yields no intent, the elvis branch shows the no-map-application
            // message instead of starting an activity.
            openNavigation(this,k.latitude,k.longitude)?.let { intent ->
                startActivity(intent)
            }
                    ?: showMessage(getString(R.string.error_no_map_application))
        }

        // countryCode!! throws if the office has no country code, so the working-hours list needs
        // one.
        val schedule = WorkingHoursSchedule(
                this,
                k.timeZone,
                k.countryCode!!,
                k.workingDays,
                k.workingHours,
                k.workingExceptionDays)
        workingHoursView.layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        workingHoursView.adapter = WorkingHoursAdapter(schedule)

        var branchId = k.id

        // getProfile()!! throws without a loaded profile. If the profile's branchId equals this
        // office's id (e.g. both 42), the switch starts checked and disabled, so the current
        // default cannot be switched off.
        var loginResponse =  MyAccountActivity.getProfile()!!
        var savedBranchId = loginResponse.branchId
        if (savedBranchId != null && branchId == savedBranchId){
            makeDefaultSwitch.isChecked=true
            makeDefaultSwitch.isEnabled=false
        }


        // A CompoundButton toggles before its click listener runs, so isChecked is already the new
        // state. Only switching on saves; switching off does nothing here.
        makeDefaultSwitch.setOnClickListener{
            Log.e("msg", "" + makeDefaultSwitch.text)
            if (makeDefaultSwitch.isChecked) {
                // Pickup offices save the service as "Pick up", all others as "Locker", both with
                // the profile's address id and this office's id.
                if(officeType=="pickup"){
                    // Without a home address the stored address id is 0, as AddressesActivity reads it.
                    saveServiceSelection("Pick up", MyAccountActivity.getProfile()!!.addressId ?: 0,officeId)
                    showMessage(k.name + " is now set as your delivery address")

                }
                else{
                    saveServiceSelection("Locker", MyAccountActivity.getProfile()!!.addressId ?: 0,officeId)
                    showMessage(k.name + " is now set as your delivery address")

                }
                // Disabling after a save stops the same selection from being sent again.
                makeDefaultSwitch.isEnabled=false

            }
        }
        // RxBinding's checkedChanges emits the switch's current state on subscribe, then each
        // change. officeId and officeType are already set above when they are passed.
        val makeDefaultAddressObservable = RxCompoundButton.checkedChanges(makeDefaultSwitch)
        presenter.bindPushNotification(makeDefaultAddressObservable,officeId,officeType)
    }

    /**
     * The view fields are lateinit, so this must run before showOnMap or any field access throws.
     */
    override fun bindViews() {
        officeNameView = findViewById(R.id.tvOfficeName)
        officeTypeView = findViewById(R.id.tvOfficeType)
        officePhoneView = findViewById(R.id.tvOfficePhone)
        getDirectionView = findViewById(R.id.tvOfficeGetDirections)
        buildingDescView = findViewById(R.id.tvOfficeBuildingDesc)
        distanceView = findViewById(R.id.tvOfficeDistance)
        workingHoursView = findViewById(R.id.rvWorkingHours)
        makeDefaultSwitch = findViewById(R.id.makeDefaultSwitch)
    }

    override fun setupListeners() {
        // The office arrives only through createIntent's extra; without it the screen cannot build
        // its presenter, so it fails immediately rather than later.
        val selectedAddress = intent?.getParcelableExtra<OfficeClusterItem>(ARG_OFFICE)
                ?: throw RuntimeException("Address should be defined. ")

        // inject fills the lateinit presenter; the lifecycle methods below throw if they run
        // before this.
        OfficeDetailsComponent.builder()
                .setApp(App.appComponent)
                .setModule(OfficeDetailsModule(selectedAddress))
                .build()
                .inject(this)
    }

    override fun initScreen(savedInstanceState: Bundle?) {
        getSharedPreferences("myAppPreference", Context.MODE_PRIVATE)
    }

    override fun onDestroy() {
        presenter.destroy()
        super.onDestroy()
    }

    /**
     * The presenter has a view only between onStart and onStop, and it is attached again on every
     * restart.
     */
    override fun onStart() {
        super.onStart()
        presenter.onViewAttached(this)
    }

    override fun onStop() {
        presenter.detachView()
        super.onStop()
    }

    private lateinit var officeNameView: TextView
    private lateinit var officeTypeView: TextView
    private lateinit var officePhoneView: TextView
    private lateinit var getDirectionView: TextView
    private lateinit var buildingDescView: TextView
    private lateinit var distanceView: TextView
    private lateinit var workingHoursView: RecyclerView
    private lateinit var makeDefaultSwitch: SwitchCompat

    @Inject
    lateinit var presenter: OfficeDetailsPresenter

    companion object {
        private const val ARG_OFFICE = "arg_office"
        /**
         * The office travels as a Parcelable under ARG_OFFICE, which setupListeners reads back.
         */
        fun createIntent(context: Context, office: OfficeClusterItem): Intent {
            return Intent(context, OfficeDetailsActivity::class.java)
                    .putExtra(ARG_OFFICE, office)
        }
    }
}

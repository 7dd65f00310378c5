/*
 * Shows one office's name, type, phone, address, distance and working hours, with tap actions to
 * dial and to get directions. Views are looked up in onCreateView and held in lateinit fields, so
 * showOffice must run only after the view exists; earlier calls throw. Each showOffice call
 * rewrites every field and rebuilds the working-hours list from the office's schedule data.
 */
package com.galtaro.shopandshipmobile.ui.officelocator.office

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.PhoneIntentHelper
import app.util.formatDistance
import app.util.openNavigation
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import mvp2.BaseFragment
import mvp2.View2
import workinghours.WorkingHoursAdapter
import workinghours.WorkingHoursSchedule
import com.google.android.gms.maps.model.LatLng
import net.galtaro.sas.R

class OfficeDetailsFragment : BaseFragment() {

    private lateinit var nameView: TextView
    private lateinit var typeView: TextView
    private lateinit var addressView: TextView
    private lateinit var distanceView: TextView
    private lateinit var phoneView: TextView
    private lateinit var directionsView: TextView
    private lateinit var workingHoursView: RecyclerView


    public fun showOffice(office: OfficeClusterItem, userLocation: LatLng?) {
        // Fails fast when the fragment is not attached, because formatting, navigation and the
        // schedule all need a context.
        val context = context ?: throw RuntimeException("Context is null.")

        nameView.text = office.name
        typeView.text = office.typesCombined
        phoneView.text = office.telephone
        addressView.text = office.address

        // Distance appears only when the caller passes a user location; otherwise the view is
        // hidden so an earlier office's value does not linger.
        userLocation?.also { location ->
            distanceView.text = formatDistance(location, context, office.latitude,
                office.longitude)
            distanceView.visibility = View.VISIBLE
        } ?: run {
            distanceView.visibility = View.GONE
        }

        // phone
        phoneView.setOnClickListener {
            // Does nothing when the office has no telephone, so tapping an empty phone field is
            // silent.
            office.telephone?.let { phone -> startActivity(PhoneIntentHelper.createDialIntent(phone)) }
        }

        // get directions
        directionsView.setOnClickListener {
            // openNavigation yields null when it has no intent to offer, and then the user sees
            // the no-map-application message instead.
            openNavigation(context, office.latitude, office.longitude)?.let { startActivity(it) }
                ?: showMessage(getString(R.string.error_no_map_application))
        }

        // working hours
        val schedule = WorkingHoursSchedule(
            context,
            office.timeZone,
            office.countryCode!!,
            office.workingDays,
            office.workingHours,
            office.workingExceptionDays)


        // The schedule above needs a non-null country code, since the !! operator throws
        // otherwise. A fresh layout manager and adapter are set on each call, replacing any
        // earlier office's hours.
        workingHoursView.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        workingHoursView.adapter = WorkingHoursAdapter(schedule)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_office, container, false)

        nameView = view.findViewById(R.id.tvOfficeName)
        typeView = view.findViewById(R.id.tvOfficeType)
        phoneView = view.findViewById(R.id.tvOfficePhone)
        directionsView = view.findViewById(R.id.tvOfficeGetDirections)
        addressView = view.findViewById(R.id.tvOfficeBuildingDesc)
        distanceView = view.findViewById(R.id.tvOfficeDistance)
        workingHoursView = view.findViewById(R.id.rvWorkingHours)

        return view
    }

    /**
     * Left empty, so any View2 passed in is ignored; data arrives only through showOffice.
     */
    override fun attachView(view: View2) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}

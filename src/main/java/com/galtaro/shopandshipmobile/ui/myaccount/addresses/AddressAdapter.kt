/*
 * Lists either delivery addresses or offices in a single RecyclerView. The mode is chosen by
 * whether addressName contains "DELIVERY", and that same check drives item count and binding, so
 * only one of the two arrays is ever read. Each row reads the saved service type and ids from
 * shared preferences and marks the matching entry as chosen. Row menus forward actions to
 * AddressListener or OfficeListener. Office rows record their select layout by id, which lets
 * highlightOffice scroll to an office and fade that layout's background.
 */
package com.galtaro.shopandshipmobile.ui.myaccount.addresses

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.content.Context
import android.os.Handler
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.PopupMenu
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.galtaro.shopandshipmobile.data.repository.network.model.AddressResponse
import net.galtaro.sas.R
import app.util.formatDistance

class AddressAdapter(ctx: Context, addressRV: RecyclerView,
                     val addressName: String, private val addresses: Array<AddressResponse>,
                     private val officeClusterItem: Array<OfficeClusterItem>) :
    RecyclerView.Adapter<AddressAdapter.AddressViewHolder>() {

    /**
     * This is a nullable copy of ctx, used for popup menus and colour lookups.
     */
    val context: Context? = ctx
    private var recyclerView: RecyclerView = addressRV
    /**
     * Filled only for office rows during bind; highlightOffice reads it to find the layout to
     * animate.
     */
    val layoutsById = HashMap<Long, LinearLayout>()
    /**
     * While this is null, delivery menu actions are consumed but do nothing.
     */
    var listener: AddressListener? = null
    /**
     * While this is null, office taps and office menu actions do nothing.
     */
    var itemListener: OfficeListener? = null

    /**
     * Receives delivery-mode menu actions; onSetDefault also receives the row's bound position.
     */
    interface AddressListener {
        fun onSetDefault(deliveryAddress: AddressResponse, position: Int)
        fun onEdit(address: AddressResponse)
        fun onDelete(address: AddressResponse)
    }

    /**
     * Receives whole-row office taps and the office menu's two actions.
     */
    interface OfficeListener {
        fun onOfficeSelected(officeItem: OfficeClusterItem)
        fun onOfficeSetDefault(officeItem: OfficeClusterItem)
        fun onViewDetails(officeItem: OfficeClusterItem)
    }

    override fun onBindViewHolder(holder: AddressViewHolder, position: Int) {
        // Any name containing "DELIVERY" selects address mode; otherwise the position indexes the
        // office array.
        if (addressName.contains("DELIVERY")) {
            holder.bind(addresses[position], null, position)
        } else {
            holder.bind( null, officeClusterItem[position],position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AddressViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_address, parent, false)
        return AddressViewHolder(view)
    }

    override fun getItemCount(): Int {
        // This must match the check in onBindViewHolder, so that every bound position stays within
        // the array being read.
        return if(addressName.contains("DELIVERY"))
            addresses.size
        else
            officeClusterItem.size
    }

    inner class AddressViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val primaryMark = itemView.findViewById<View>(R.id.viewPrimaryMark)
        private val primaryText = itemView.findViewById<TextView>(R.id.textViewPrimary)
        private val aliasText = itemView.findViewById<TextView>(R.id.textViewAddressAlias)
        private val cityText = itemView.findViewById<TextView>(R.id.textViewAddressCity)
        private val distanceText = itemView.findViewById<TextView>(R.id.textViewDistance)
        private val moreButton = itemView.findViewById<ImageView>(R.id.threeDotsIV)
        private val selectLayout = itemView.findViewById<LinearLayout>(R.id.selectLL)


        /**
         * For each mode, exactly one of the first two arguments is non-null.
         */
        fun bind(deliveryAddress: AddressResponse?, officeItem: OfficeClusterItem?, position: Int) {
            val sharedPref = itemView.context
                .getSharedPreferences("myAppPreference", Context.MODE_PRIVATE)

            if (sharedPref != null) {
                // With no saved preferences, the default service type equals none of "Delivery",
                // "Locker" or "Pick up", so no row is marked.
                val serviceType = sharedPref.getString("Service_Type", "")
                val addressId = sharedPref.getLong("Address_ID", 0)
                val branchId = sharedPref.getLong("Branch_ID", 0)

                Log.e("serviceType", "$serviceType")
                Log.e("addressId", "$addressId")
                Log.e("branchId", "$branchId")

                if (addressName.contains("DELIVERY")) {

                    // Distance is shown only for offices.
                    distanceText.visibility = View.GONE

                    // Mark the address chosen for delivery, or the primary one when delivery is the service and no listed address is chosen
                    if((serviceType == "Delivery") && (deliveryAddress!!.id == addressId)
                        || (deliveryAddress!!.primary) && (serviceType == "Delivery")
                        && addresses.none { it.id == addressId }){
                        // Example: with service Delivery and a saved id of 7, among rows with ids
                        // 5 (primary) and 7, only row 7 is marked. If the saved id is 9, which is
                        // not listed, row 5 is marked because it is primary.
                        primaryText.visibility = View.VISIBLE
                        primaryMark.setBackgroundColor(ContextCompat.getColor(itemView.context,
                            R.color.medium_green))
                    }else{
                        primaryText.visibility = View.GONE
                        primaryMark.background = null
                    }

                    // The fallback label is one-based, so a row at position 2 reads "Address 3".
                    if (deliveryAddress.alias.isNullOrEmpty()) {
                        aliasText.text = "Address ${position + 1}"
                    } else {
                        aliasText.text = deliveryAddress.alias
                    }

                    cityText.text = deliveryAddress.city
                    // Tapping the select area opens the same menu as the three-dots button,
                    // anchored to that button.
                    selectLayout.setOnClickListener {
                        val popup = PopupMenu(context, moreButton, Gravity.START)
                        popup.menuInflater.inflate(R.menu.address_delivery_popup_menu, popup.menu)
                        popup.setOnMenuItemClickListener {
                            return@setOnMenuItemClickListener when (it.itemId) {
                                R.id.defaultAddress -> {
                                    // This is the position captured when the row was bound.
                                    listener?.onSetDefault(deliveryAddress,position)
                                    true
                                }
                                R.id.editAddress -> {
                                    listener?.onEdit(deliveryAddress)
                                    true
                                }
                                R.id.deleteAddress -> {
                                    listener?.onDelete(deliveryAddress)
                                    true
                                }
                                else -> false
                            }
                        }
                        popup.show()
                    }

                    // The three-dots button opens the same delivery menu as the select area.
                    moreButton.setOnClickListener {
                        val popup = PopupMenu(context, moreButton, Gravity.START)
                        popup.menuInflater.inflate(R.menu.address_delivery_popup_menu, popup.menu)
                        popup.setOnMenuItemClickListener {
                            return@setOnMenuItemClickListener when (it.itemId) {
                                R.id.defaultAddress -> {
                                    listener?.onSetDefault(deliveryAddress,position)
                                    true
                                }
                                R.id.editAddress -> {
                                    listener?.onEdit(deliveryAddress)
                                    true
                                }
                                R.id.deleteAddress -> {
                                    listener?.onDelete(deliveryAddress)
                                    true
                                }
                                else -> false
                            }
                        }
                        popup.show()
                    }
                }else {
                    // The recorded layout is the one highlightOffice will later animate for this
                    // office id.
                    layoutsById[officeItem!!.id] = selectLayout

                    // The current location comes from AddressesActivity's shared state. Without
                    // it, the distance line is hidden.
                    val currentLocation = AddressesActivity.currentLocation
                    if (currentLocation != null) {
                        // Formats the distance from the current location to the office's
                        // coordinates.
                        val distance = formatDistance(
                            currentLocation,
                            context!!,
                            officeItem.latitude,
                            officeItem.longitude
                        )
                        distanceText.text = distance
                        distanceText.visibility = View.VISIBLE
                    } else {
                        distanceText.visibility = View.GONE
                    }

                    // Locker and Pick up both mark the office whose id matches the saved branch
                    // id. For example, with Pick up and branch 12, only office 12 is marked.
                    if((serviceType == "Locker") && (officeItem!!.id == branchId)){
                        primaryText.visibility = View.VISIBLE
                        primaryMark.setBackgroundColor(ContextCompat.getColor(itemView.context,
                            R.color.medium_green))
                    }else if((serviceType == "Pick up") && (officeItem!!.id == branchId)){
                        primaryText.visibility = View.VISIBLE
                        primaryMark.setBackgroundColor(ContextCompat.getColor(itemView.context,
                            R.color.medium_green))
                    }else{
                        primaryText.visibility = View.GONE
                        primaryMark.background = null
                    }

                    aliasText.text = officeItem.name
                    cityText.text = officeItem.address

                    // Tapping the whole row selects the office; the other actions are reachable
                    // only through the three-dots menu.
                    itemView.setOnClickListener {
                        itemListener?.onOfficeSelected(officeItem)
                    }

                    moreButton.setOnClickListener {
                        val popup = PopupMenu(context, moreButton, Gravity.START)
                        // Office rows use their own menu, offering only set-default and
                        // view-details.
                        popup.menuInflater.inflate(R.menu.address_outlet_popup_menu, popup.menu)
                        popup.setOnMenuItemClickListener {
                            return@setOnMenuItemClickListener when (it.itemId) {
                                R.id.defaultAddress -> {
                                    itemListener?.onOfficeSetDefault(officeItem)
                                    true
                                }
                                R.id.viewAddressDetails -> {
                                    itemListener?.onViewDetails(officeItem)
                                    true
                                }
                                else -> false
                            }
                        }
                        popup.show()
                    }
                }
            }
        }
    }

    /**
     * Scrolls to each office whose id matches and flashes that row. After 300 ms, its background
     * animates from warm_grey_two to white_two over 700 ms. The layout is looked up when the
     * delayed task runs, not when it is posted, so a row bound by the scroll in the meantime is
     * still found.
     */
    fun highlightOffice(office: OfficeClusterItem) {
        for ((index, officeItem) in officeClusterItem.withIndex()) {
            if (office.id == officeItem.id) {
                recyclerView.scrollToPosition(index)

                val colorFrom = ContextCompat.getColor(context!!, R.color.warm_grey_two)
                val colorTo = ContextCompat.getColor(context, R.color.white_two)
                Handler().postDelayed({
                    ObjectAnimator.ofObject(
                        layoutsById[office.id],
                        "backgroundColor",
                        ArgbEvaluator(),
                        colorFrom,
                        colorTo
                    ).apply {
                        duration = 700
                        start()
                    }
                }, 300)
            }
        }
    }
}

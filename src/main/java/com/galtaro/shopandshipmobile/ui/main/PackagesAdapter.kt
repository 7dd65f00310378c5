/*
 * Keeps an in-memory list of PackageItem rows and binds each one into an item_package view. Each
 * row shows a nickname or shipment number, the sender, the status, the payment state and the
 * expected delivery. updateItems reconciles the list against a freshly fetched one in three passes
 * (remove, insert, then move), so RecyclerView receives per-row notifications instead of a full
 * refresh. setNicknames replaces the shipment-to-nickname map and rebinds every row. The listener,
 * when set, receives the item of a tapped row.
 */
package com.galtaro.shopandshipmobile.ui.main

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.PackageItemMapper
import app.util.relativeToNow
import com.galtaro.shopandshipmobile.data.database.Nickname
import com.galtaro.shopandshipmobile.data.packages.ChargeItemDisplayableDefaultImpl
import com.galtaro.shopandshipmobile.data.packages.getDisplayString
import com.galtaro.shopandshipmobile.data.packages.iconForCommodity
import com.galtaro.shopandshipmobile.data.repository.model.PackageItem
import net.galtaro.sas.R
import java.text.SimpleDateFormat

class PackagesAdapter : RecyclerView.Adapter<PackagesAdapter.PackageViewHolder>() {

    /**
     * Rows in display order; only the reconciliation helpers below change it, and each change is
     * paired with the matching notify call so RecyclerView's view of the list stays consistent.
     */
    private val items = mutableListOf<PackageItem>()

    var listener: OnPackageClickListener? = null

    interface OnPackageClickListener {
        fun onPackageClick(packageItem: PackageItem)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PackageViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_package, parent, false)
        return PackageViewHolder(view)
    }


    override fun onBindViewHolder(holder: PackageViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class PackageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val awbText: TextView = itemView.findViewById(R.id.tvPackageAwb)
        private val costText: TextView = itemView.findViewById(R.id.tvPackageCost)
        private val descriptionText: TextView = itemView.findViewById(R.id.tvPackageDescription)
        private val senderText: TextView = itemView.findViewById(R.id.tvPackageSender)
        private val statusText: TextView = itemView.findViewById(R.id.tvPackageStatus)
        private val lastStatusUpdateText: TextView = itemView.findViewById(R.id.tvPackageLastStatusUpdate)
        private val unpaidStatusView: View = itemView.findViewById(R.id.viewUnpaidStatus)
        private val packageTypeImage: ImageView = itemView.findViewById(R.id.imageViewPackageType)
        private val estimatedDeliveryLayout: LinearLayout = itemView.findViewById(R.id.estimatedDeliveryDateLL)
        private val estimatedDeliveryText: TextView = itemView.findViewById(R.id.estimatedDeliveryDateTV)


        /**
         * Every branch below sets visibility explicitly because holders are recycled, so a view
         * hidden for a previous package must be restored for the next one.
         */
        fun bind(packageItem: PackageItem) {
            val packageImage = iconForCommodity(packageItem.description)
            packageTypeImage.setImageResource(packageImage)
            // A non-empty nickname replaces the shipment number as the title; a missing or empty
            // one falls back to the number.
            val nickname = nicknames[packageItem.shipmentNumber]
            if (!nickname.isNullOrEmpty()) {
                awbText.text = nickname
            } else {
                awbText.text = packageItem.shipmentNumber
            }
            senderText.text = """${packageItem.supplier ?: "No supplier"}   ${packageItem.originCountry}"""
            descriptionText.text = packageItem.description
            statusText.text = PackageItemMapper.displayStatus(packageItem)
            lastStatusUpdateText.text = packageItem.lastActionItem?.let {
                it.actionDate.relativeToNow(itemView.context)
            } ?: "No time"

            // Payable and unpaid shows the amount plus the unpaid marker. Payable and not unpaid
            // shows the paid label only when every charge is settled, which includes a package
            // with no charges, because all on an empty list is true. Otherwise the cost and the
            // marker are hidden.
            if (packageItem.isPayable) {
                costText.visibility = View.VISIBLE
                if (!packageItem.isUnpaid) {
                    val allPaid = packageItem.charges.all { it.settled }
                    if (allPaid) {
                        costText.text = itemView.context.getString(R.string.amount_paid)
                        unpaidStatusView.visibility = View.GONE
                    } else {
                        costText.visibility = View.GONE
                        unpaidStatusView.visibility = View.GONE
                    }
                } else {
                    costText.text = ChargeItemDisplayableDefaultImpl(packageItem.amountDisplay, packageItem.currency).getDisplayString()
                    unpaidStatusView.visibility = View.VISIBLE
                }
            } else {
                costText.visibility = View.GONE
                unpaidStatusView.visibility = View.GONE
            }

            if (packageItem.expectedDeliveryDate != null){
                estimatedDeliveryLayout.visibility = View.VISIBLE
                // The pattern gives the full month name, a two-digit day and a four-digit year,
                // using the device's default locale.
                val formatter = SimpleDateFormat("MMMM dd, yyyy")
                Log.e("formatter : ", "" +  formatter.format(packageItem.expectedDeliveryDate))
                estimatedDeliveryText.text = formatter.format(packageItem.expectedDeliveryDate)
            }else{
                estimatedDeliveryLayout.visibility = View.GONE
            }

            // Click listener
            itemView.setOnClickListener {
                // The listener is read at click time, so assigning it after binding still takes
                // effect; the lambda captures this row's item.
                listener?.onPackageClick(packageItem)
            }
        }
    }

    /**
     * Keyed by shipment number; empty until setNicknames is called, so titles show plain shipment
     * numbers at first.
     */
    private var nicknames = mapOf<String, String>()


    private fun insertItem(position: Int, item: PackageItem) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Runs after removal, so items holds only fetched elements (matched by equals). As index
     * rises, all earlier fetched items are already present, so index never exceeds items.size.
     * Example: items [c] and fetched [a, b, c] insert a at 0, then b at 1, giving [a, b, c].
     */
    private fun addNewItems(fetchedList: List<PackageItem>) {
        fetchedList.forEachIndexed { index, item ->
            if (!items.contains(item)) {
                insertItem(index, item)
            }
        }
    }

    private fun reorderItems(fetchedList: List<PackageItem>) {
        // Walks from the end so positions already settled at the tail stay put. An item sent to
        // index i comes from a position at or before i, and remove-then-add leaves everything
        // after i unchanged.
        for (index  in fetchedList.size-1 downTo 0) {
            val item = fetchedList[index]
            val fromPosition = items.indexOf(item)
            if (fromPosition >= 0 && fromPosition != index) {
                moveItem(fromPosition, index)
            }
        }
    }

    private fun removeMissingItems(fetchedList: List<PackageItem>) {
        // Iterates backwards so removing a row does not shift the indexes not yet visited.
        for (i in items.size downTo 1) {
            val index = i - 1
            if (!fetchedList.contains(items[index])) {
                removeItem(index)
            }
        }
    }

    private fun moveItem(fromPosition: Int, toPosition: Int) {
        val item = items.removeAt(fromPosition)
        items.add(toPosition, item)
        notifyItemMoved(fromPosition, toPosition)
    }

    private fun removeItem(position: Int): PackageItem {
        val item = items.removeAt(position)
        notifyItemRemoved(position)
        return item
    }

    fun setNicknames(nicknameList: List<Nickname>){
        // associate keeps the last nickname when a shipment number appears twice; every row is
        // rebound because any title may change.
        nicknames = nicknameList.associate {  it.shipmentNumber to it.nickName }
        notifyDataSetChanged()
    }

    /**
     * Order matters: removal leaves only wanted rows, insertion relies on that to keep its indexes
     * in range, and reordering assumes every fetched item is already present.
     */
    fun updateItems(fetchedList: List<PackageItem>) {
        removeMissingItems(fetchedList)
        addNewItems(fetchedList)
        reorderItems(fetchedList)
    }
}

/*
 * Shows office clusters in a RecyclerView and keeps the rows in step with each new list. It
 * applies single inserts, removals and moves rather than one full refresh. setOffices runs
 * removal, then insertion, then reordering, and each step posts its own notify call so the view
 * can animate it. Rows read userLocation and countries when they are bound, and a click hands the
 * row's office to listener.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.util.formatDistance
import com.galtaro.shopandshipmobile.data.country.model.CountryInfo
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import com.google.android.gms.maps.model.LatLng
import net.galtaro.sas.R

class OfficeListAdapter : RecyclerView.Adapter<OfficeListAdapter.OfficeViewHolder>() {
    /**
     * Current rows in display order; changed only through insertItem, removeItem and moveItem so
     * that every change is paired with its notify call.
     */
    private val items: MutableList<OfficeClusterItem> = mutableListOf()
    var listener: OnOfficeClickListener? = null
    /**
     * Assigning this or countries posts no notify, so rows already bound keep their old distance
     * and country text until they are rebound.
     */
    var userLocation: LatLng? = null
    var countries: Map<String, CountryInfo> = emptyMap()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OfficeViewHolder {
        val viewGroup = LayoutInflater.from(parent.context).inflate(R.layout.item_office,
            parent, false)
        return OfficeViewHolder(viewGroup)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: OfficeViewHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Assumes models holds each office once: an office is inserted at its index in models, which
     * stays within items only while every earlier entry is present. Example: items [B, X] with
     * models [A, B, C] becomes [B], then [A, B], then [A, B, C], and the move pass then finds
     * nothing to move.
     */
    fun setOffices(models: List<OfficeClusterItem>)
    {
        removeMissingItems(models)
        addNewItems(models)
        moveItems(models)
    }

    private fun insertItem(index: Int, item: OfficeClusterItem) {
        items.add(index, item)
        notifyItemInserted(index)
    }

    private fun removeItem(index: Int): OfficeClusterItem {
        val item = items.removeAt(index)
        notifyItemRemoved(index)
        return item
    }

    /**
     * Remove, then re-add at toIndex; when fromIndex is before toIndex, later rows shift down and
     * back up, so rows past toIndex keep their places.
     */
    private fun moveItem(fromIndex: Int, toIndex: Int) {
        val item = items.removeAt(fromIndex)
        items.add(toIndex, item)
        notifyItemMoved(fromIndex, toIndex)
    }

    private fun addNewItems(list: List<OfficeClusterItem>) {

        // After removal, items holds only offices from list, so an absent office goes in at its
        // target index; offices already shown stay put until the move pass.
        list.forEachIndexed { index: Int, item: OfficeClusterItem ->
            if (items.contains(item))
                return@forEachIndexed

            insertItem(index, item)
        }
    }

    private fun removeMissingItems(list: List<OfficeClusterItem>) {

        // Walking from the end keeps lower indices valid after each removeAt.
        for (i in items.size - 1 downTo 0) {
            if (list.contains(items[i]))
                continue

            removeItem(i)
        }

    }

    private fun moveItems(list: List<OfficeClusterItem>) {

        // Working back from the end settles the tail first, so the office wanted at toPosition
        // sits at or before it and one move fixes each slot. Example: items [B, A, C] with list
        // [A, B, C]: slot 2 already holds C, slot 1 moves B from 0 to 1, giving [A, B, C].
        for (toPosition in list.size - 1 downTo 0) {
            val item = list[toPosition]
            val fromPosition = items.indexOf(item)
            if (fromPosition >= 0 && fromPosition != toPosition) {
                moveItem(fromPosition, toPosition)
            }
        }

    }

    inner class OfficeViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val nameView: TextView = itemView.findViewById(R.id.tvOfficeName)
        private val typeView: TextView = itemView.findViewById(R.id.tvOfficeType)
        private val distanceView: TextView = itemView.findViewById(R.id.tvOfficeDistance)
        private val addressView: TextView = itemView.findViewById(R.id.tvOfficeBuildingDesc)
        private val cityView: TextView = itemView.findViewById(R.id.tvOfficeCountryCity)

        fun bind(office: OfficeClusterItem) {
            nameView.text = office.name
            addressView.text = office.address
            typeView.text = office.typesCombined
            // City, then the country's display name from countries, falling back to the raw
            // country code when the map has no entry.
            cityView.text = "${office.cityName}, ${countries[office.countryCode]?.name ?: office.countryCode}"

            // Distance shows only when a user location is known; otherwise the view is hidden so a
            // recycled row shows no stale value.
            userLocation?.also { location ->
                distanceView.text = formatDistance(location, itemView.context, office.latitude,
                    office.longitude)
                distanceView.visibility = View.VISIBLE
            } ?: run {
                distanceView.visibility = View.GONE
            }

            // Set on every bind so a recycled holder reports its current office; listener is read
            // at click time, so a listener set later still gets clicks.
            itemView.setOnClickListener { listener?.onOfficeClick(office) }
        }

    }

    interface OnOfficeClickListener {
        fun onOfficeClick(office: OfficeClusterItem)
    }

}

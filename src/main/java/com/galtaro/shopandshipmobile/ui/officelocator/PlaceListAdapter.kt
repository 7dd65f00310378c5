/*
 * Lists place suggestions and recent places in a RecyclerView, syncing rows with each new list by
 * removals, then inserts, then moves, each with its own notify call. Because PlaceInfo is a data
 * class, matching compares every field. The same place with a changed isRecent flag is therefore
 * removed and inserted as a new row instead of being rebound in place.
 */
package com.galtaro.shopandshipmobile.ui.officelocator

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import net.galtaro.sas.R

class PlaceListAdapter : RecyclerView.Adapter<PlaceListAdapter.PlaceViewHolder>() {
    private val places: MutableList<PlaceInfo> = mutableListOf()
    var listener: OnPlaceClickListener? = null

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlaceViewHolder {
        val viewGroup = LayoutInflater.from(parent.context).inflate(R.layout.item_place,
            parent, false)
        return PlaceViewHolder(viewGroup)
    }

    override fun getItemCount(): Int {
        return places.size
    }

    override fun onBindViewHolder(holder: PlaceViewHolder, position: Int) {
        holder.bind(places[position])
    }

    /**
     * Same three-pass sync and same precondition as the office list: each place must appear once
     * in models, or an insert index can run past the end of places.
     */
    fun setPlaces(models: List<PlaceInfo>)
    {
        removeMissingPlaces(models)
        addNewPlaces(models)
        movePlaces(models)
    }

    private fun insertPlace(index: Int, place: PlaceInfo) {
        places.add(index, place)
        notifyItemInserted(index)
    }

    private fun removePlace(index: Int): PlaceInfo {
        val place = places.removeAt(index)
        notifyItemRemoved(index)
        return place
    }

    private fun movePlace(fromIndex: Int, toIndex: Int) {
        val place = places.removeAt(fromIndex)
        places.add(toIndex, place)
        notifyItemMoved(fromIndex, toIndex)
    }

    private fun addNewPlaces(list: List<PlaceInfo>) {

        // Places already present are left where they are; the move pass puts them in order
        // afterwards.
        list.forEachIndexed { index: Int, place: PlaceInfo ->
            if (places.contains(place))
                return@forEachIndexed

            insertPlace(index, place)
        }
    }

    private fun movePlaces(list: List<PlaceInfo>) {

        // Tail-first moves: each place is moved forward into a slot whose later rows are already
        // final.
        for (toPosition in list.size - 1 downTo 0) {
            val place = list[toPosition]
            val fromPosition = places.indexOf(place)
            if (fromPosition >= 0 && fromPosition != toPosition) {
                movePlace(fromPosition, toPosition)
            }
        }

    }

    private fun removeMissingPlaces(list: List<PlaceInfo>) {

        // Runs backwards so removeAt does not shift rows that are still to be checked.
        for (i in places.size - 1 downTo 0) {
            if (list.contains(places[i]))
                continue

            removePlace(i)
        }

    }

    inner class PlaceViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val nameView: TextView = itemView.findViewById(R.id.textViewPlace)

        fun bind(placeInfo: PlaceInfo) {
            nameView.text = placeInfo.title
            // The icon is cleared in the else branch because a recycled view would otherwise keep
            // the clock icon from a recent place.
            if (placeInfo.isRecent) {
                nameView.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_access_time_grey_24dp, 0, 0, 0)
            } else {
                nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
            }

            // Rebound each time so the click reports this row's current place.
            itemView.setOnClickListener { listener?.onPlaceClick(placeInfo) }
        }
    }

    interface OnPlaceClickListener {
        fun onPlaceClick(place: PlaceInfo)
    }

}

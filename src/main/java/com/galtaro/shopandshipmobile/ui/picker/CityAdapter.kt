/*
 * Shows CityItem rows in a RecyclerView and keeps them in step with a new list through update.
 * update first drops rows absent from the new list, then inserts new ones, then moves rows into
 * the new order, sending a fine-grained notification for each change and a full
 * notifyDataSetChanged at the end. Rows are compared with contains and indexOf, so CityItem
 * equality decides what counts as the same row. Row clicks go to onItemClick with the bound item.
 */
package com.galtaro.shopandshipmobile.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.model.CityItem
import net.galtaro.sas.R

class CityAdapter : RecyclerView.Adapter<CityAdapter.CityViewHolder>() {

    /**
     * Changed only through update's helpers, so the notifications always match the contents.
     */
    private val items = ArrayList<CityItem>()
    var onItemClick: ((CityItem) -> Unit)? = null

    private fun insertItem(position: Int, item: CityItem) {
        items.add(position, item)
        notifyItemInserted(position)
    }

    /**
     * Inserts each missing model at its index in models; that index is valid because, after
     * removeMissingItems, every earlier model is already present.
     */
    private fun addNewItems(models: List<CityItem>) {
        val size = models.size
        for (index in 0 until size) {
            val model = models[index]
            if (!items.contains(model)) {
                insertItem(index, model)
            }
        }
    }

    @Suppress("LoopToCallChain")
    private fun moveItems(models: List<CityItem>) {
        var index = models.size
        while (--index >= 0) {
            val model = models[index]
            val newPosition = items.indexOf(model)
            if (newPosition >= 0 && newPosition != index) {
                moveItem(newPosition, index)
            }
        }
    }

    @Suppress("LoopToCallChain")
    private fun removeMissingItems(models: List<CityItem>) {
        var index = items.size
        while (--index >= 0) {
            val model = items[index]
            if (!models.contains(model)) {
                removeItem(index)
            }
        }
    }

    private fun moveItem(oldPosition: Int, newPosition: Int) {
        val model = items.removeAt(oldPosition)
        items.add(newPosition, model)
        notifyItemMoved(oldPosition, newPosition)
    }

    private fun removeItem(position: Int): CityItem {
        val item = items.removeAt(position)
        notifyItemRemoved(position)
        return item
    }

    override fun onBindViewHolder(holder: CityViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CityViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_country_picker, parent, false)
        return CityViewHolder(view)
    }

    inner class CityViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView: TextView = itemView.findViewById(R.id.textViewCountry)

        fun bind(cityItem: CityItem) {
            textView.text = cityItem.displayTitle()
            itemView.setOnClickListener { onItemClick?.invoke(cityItem) }
        }
    }

    /**
     * Example: rows [A,B,C] and models [C,A,D]. Removal gives [A,C], adding D at 2 gives [A,C,D],
     * and the move pass shifts A from 0 to 1, giving [C,A,D].
     */
    fun update(models: List<CityItem>) {
        removeMissingItems(models)
        addNewItems(models)
        moveItems(models)
        notifyDataSetChanged()
    }

}

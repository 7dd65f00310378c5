/*
 * Shows Selectable rows in a RecyclerView and updates them in place from a new list. update
 * removes rows missing from the list, inserts new rows at their target index, then moves rows into
 * the list's order. Each step sends its own notification so the RecyclerView can animate it.
 * Sameness is decided by Selectable equality through contains and indexOf. Clicks go to
 * onItemClick with the bound item.
 */
package com.galtaro.shopandshipmobile.ui.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.model.Selectable
import net.galtaro.sas.R

class SelectableAdapter : RecyclerView.Adapter<SelectableAdapter.SelectableViewHolder>() {

    var onItemClick: ((Selectable) -> Unit)? = null

    private val items = ArrayList<Selectable>()

    private fun insertItem(position: Int, selectable: Selectable) {
        items.add(position, selectable)
        notifyItemInserted(position)
    }

    private fun addNewItems(models: List<Selectable>) {
        val size = models.size
        for (index in 0 until size) {
            val model = models[index]
            if (!items.contains(model)) {
                insertItem(index, model)
            }
        }
    }

    @Suppress("LoopToCallChain")
    private fun moveItems(models: List<Selectable>) {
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
    private fun removeMissingItems(models: List<Selectable>) {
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

    private fun removeItem(position: Int): Selectable {
        val item = items.removeAt(position)
        notifyItemRemoved(position)
        return item
    }

    override fun onBindViewHolder(holder: SelectableViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectableViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val view = layoutInflater.inflate(R.layout.item_country_picker, parent, false)
        return SelectableViewHolder(view)
    }

    inner class SelectableViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val textView: TextView = itemView.findViewById(R.id.textViewCountry)

        fun bind(selectable: Selectable) {
            // The click listener is set again on every bind, so it always reports the item
            // currently bound to this recycled row.
            textView.text = selectable.displayTitle()
            itemView.setOnClickListener { onItemClick?.invoke(selectable) }
        }
    }

    /**
     * Example: rows [A,B] and list [B,C]. A is removed, C is inserted at 1, and no move is needed.
     */
    fun update(models: List<Selectable>) {
        removeMissingItems(models)
        addNewItems(models)
        moveItems(models)
    }

}

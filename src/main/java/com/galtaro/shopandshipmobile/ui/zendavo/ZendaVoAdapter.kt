/*
 * Binds a fixed array of items to rows, each showing the item's icon, its title and a forward
 * arrow. Taps on a row go to onItemClickListener, which the owner sets after creating the adapter.
 */
package com.galtaro.shopandshipmobile.ui.zendavo

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.galtaro.sas.R

internal class ZendaVoAdapter(private val items: Array<ZendaVoItem>) :
		RecyclerView.Adapter<ZendaVoAdapter.ZendaVoViewHolder>() {

	/**
	 * Read at click time, so it can be set after rows are bound; while it is null, taps do
	 * nothing.
	 */
	var onItemClickListener: ((ZendaVoItem) -> Unit)? = null

	override fun onBindViewHolder(holder: ZendaVoViewHolder, position: Int) =
			holder.bind(items[position])

	override fun onCreateViewHolder(parent: ViewGroup,
	                                viewType: Int): ZendaVoViewHolder {
		val view: View = LayoutInflater.from(parent.context)
				.inflate(R.layout.item_discover_more, parent, false)
		return ZendaVoViewHolder(view)
	}

	override fun getItemCount(): Int = items.size

	inner class ZendaVoViewHolder internal constructor(itemView: View) :
			RecyclerView.ViewHolder(itemView) {

		private val titleView: TextView = itemView.findViewById(R.id.textViewTitle)
		/**
		 * Loaded once per holder and reused for every item the holder shows.
		 */
		private val forwardIcon: Drawable? =
				ContextCompat.getDrawable(itemView.context, R.drawable.ic_array_forward_violet_wrapped)

		fun bind(item: ZendaVoItem) {
			val drawable = ContextCompat.getDrawable(itemView.context, item.iconRes)
			// Relative placement puts the item icon at the start and the arrow at the end, which
			// swap sides in right-to-left layouts.
			titleView.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, forwardIcon, null)
			titleView.text = item.title
			// Set again on every bind so that a recycled row reports the item it now shows.
			itemView.setOnClickListener { onItemClickListener?.invoke(item) }
		}

	}
}

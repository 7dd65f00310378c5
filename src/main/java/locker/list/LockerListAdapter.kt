/*
 * Shows a fixed array of office cluster items as a list with one place name per row, and hands a
 * tapped row's item to an optional listener.
 */
package locker.list

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.model.OfficeClusterItem
import net.galtaro.sas.R

class LockerListAdapter(private val items: Array<OfficeClusterItem>): RecyclerView.Adapter<LockerListAdapter.LockerViewHolder>() {

    /**
     * Nullable and read only when a row is tapped, so it can be set or replaced after rows are
     * bound; taps made while it is null are ignored.
     */
    var listener: OnLockerClickListener? = null

    override fun onBindViewHolder(holder: LockerViewHolder, position: Int) {
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LockerViewHolder {
        // Passing parent with attachToRoot false gives the row its layout params, while
        // RecyclerView adds the row itself.
        return LockerViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_locker, parent, false))
    }

    override fun getItemCount() = items.size

    inner class LockerViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {

        private val placeNameView: TextView = itemView.findViewById(R.id.textViewPlace)

        fun bind(item: OfficeClusterItem, position: Int) {
            placeNameView.text = item.name
            itemView.setOnClickListener { listener?.onLockerClick(item) }
        }
    }

    interface OnLockerClickListener {
        fun onLockerClick(locker: OfficeClusterItem)
    }


}

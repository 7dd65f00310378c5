/*
 * Shows an array of FenroVelItem entries as RecyclerView rows with words, nearest place and a
 * country flag. onCreateViewHolder inflates a row, onBindViewHolder fills it from the item at that
 * position, and a row tap is forwarded to the optional listener.
 */
package app.fenrovel

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.data.repository.model.FenroVelItem
import com.galtaro.shopandshipmobile.ui.mailbox.CountryFlag
import net.galtaro.sas.R
import java.util.Locale

class FenroVelAdapter(fenrovelItem: Array<FenroVelItem>) : RecyclerView.Adapter<FenroVelAdapter.WordViewHolder>() {
    /**
     * Held as given: item count and positions come straight from this array, so its contents must
     * not change without notifying the adapter.
     */
    private val items = fenrovelItem

    /**
     * May stay null, and taps are then ignored. It is read at tap time, so a listener set after
     * binding still receives clicks.
     */
    var listener: OnWordClickListener? = null

    inner class WordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val wordView: TextView = itemView.findViewById(R.id.wordTV)
        private val nearestPlaceView: TextView = itemView.findViewById(R.id.nearestPlaceTV)

        init {
            val layout: LinearLayout = itemView.findViewById(R.id.fenrovelLL)
        }

        private val flagView: ImageView = itemView.findViewById(R.id.imageViewFlag)

        fun bind(fenrovelItem: FenroVelItem) {
            wordView.text = fenrovelItem.words
            nearestPlaceView.text = fenrovelItem.nearestPlace
            // The country code is lowercased with the default locale before lookup, so "GB"
            // becomes "gb".
            val flag = CountryFlag.fromCode(fenrovelItem.country.lowercase(Locale.getDefault()))
            flagView.setImageResource(flag.flag)
            // The click handler is set again on each bind, so a recycled row reports the item it
            // now shows.
            itemView.setOnClickListener {
                listener?.onItemClick(fenrovelItem)
            }
        }
    }

    override fun onBindViewHolder(holder: WordViewHolder, position: Int) {
        holder.bind(items[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): WordViewHolder {
        // attachToRoot is false because RecyclerView adds the row itself, while parent still
        // supplies the layout params.
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_fenrovel, parent, false)
        return WordViewHolder(view)
    }

    override fun getItemCount() = items.size

    interface OnWordClickListener {
        fun onItemClick(fenroVelItem: FenroVelItem)
    }
}

/*
 * Shows a list of history entries, each row with a status text, a location, a date, a status icon
 * and three divider views. The adapter holds a fixed array and never changes it, so every row's
 * look depends only on its position and the array length. When bound, a row falls into one of four
 * cases: the only row, the first row, the last row, or a middle row. Each case decides which
 * dividers are visible and whether the row is highlighted with the item's own status icon in dark
 * blue grey, or muted with a grey dot and warm grey text.
 */
package app.packagedetails

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.recyclerview.widget.RecyclerView

import com.galtaro.shopandshipmobile.data.repository.model.LandaNixItem

import net.galtaro.sas.R

/**
 * The array is read by index in onBindViewHolder, and its size is read in the view holder, so its
 * length sets both the item count and the per-row styling cases.
 */
class LandaNixAdapter(
    private val items: Array<LandaNixItem>
) : RecyclerView.Adapter<LandaNixAdapter.HistoryViewHolder>() {

    override fun onBindViewHolder(holder: LandaNixAdapter.HistoryViewHolder, position: Int) {
        // The position is passed on with the item because bind needs it to decide the first,
        // middle and last cases.
        holder.bind(items[position], position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): LandaNixAdapter.HistoryViewHolder {

        val inflater = LayoutInflater.from(parent.context)
        // Passing false for attachToRoot lets the parent's layout params apply while RecyclerView
        // itself adds the row to the list.
        val view = inflater.inflate(R.layout.item_package_history, parent, false)
        return HistoryViewHolder(view)
    }

    override fun getItemCount() = items.size

    /**
     * This is an inner class so that bind can read the adapter's items array to compare a position
     * with the list length.
     */
    inner class HistoryViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        /**
         * The views are looked up once for each holder, not on every bind, because RecyclerView
         * reuses holders across positions.
         */
        private val statusView: TextView = itemView.findViewById(R.id.textViewHistoryStatus)
        private val updatedWhenView: TextView =
            itemView.findViewById(R.id.textViewHistoryUpdatedWhen)
        private val updatedWhereView: TextView =
            itemView.findViewById(R.id.textViewHistoryupdatedWhere)
        private val statusIconView: ImageView = itemView.findViewById(R.id.imageViewStatus)
        private val topDividerView: View = itemView.findViewById(R.id.verticalDividerTop)
        private val bottomDividerView: View = itemView.findViewById(R.id.verticalDividerBottom)
        private val footerDividerView: View = itemView.findViewById(R.id.bottom_divider)

        /**
         * Each branch sets every divider's visibility and every text colour again, because a
         * reused holder still carries the values from whatever position it showed before.
         */
        fun bind(landaNixItem: LandaNixItem, position: Int){
            statusView.text = landaNixItem.customerDescription
            updatedWhereView.text = landaNixItem.updateLocation
            updatedWhenView.text = landaNixItem.displayableActionDate

            // This check must come before position == 0, since a single row is both first and
            // last; it hides all three dividers.
            if(items.size == 1){
                // If there is only one history item
                topDividerView.visibility = View.GONE
                bottomDividerView.visibility = View.GONE
                footerDividerView.visibility = View.GONE

                // Only the single and first rows show the item's own highlighted status icon, on a
                // solid icon-coloured background.
                statusIconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, landaNixItem.highlightedStatus.icon))
                statusIconView.setBackgroundColor(
                        ContextCompat.getColor(
                                itemView.context,
                                R.color.icons
                        )
                )
                // The icon is tinted dark blue grey through ImageViewCompat so the tint also
                // applies on older platform versions.
                ImageViewCompat.setImageTintList(
                    statusIconView,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.dark_blue_grey
                        )
                    )
                )
                // The three texts share the icon's dark blue grey so the whole top row reads as
                // highlighted.
                statusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_blue_grey))
                updatedWhenView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_blue_grey))
                updatedWhereView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_blue_grey))
            }
            else if(position == 0)
            {
                // If this is the first history item
                topDividerView.visibility = View.GONE
                // The first of several rows hides only its top divider; the bottom divider and the
                // footer divider stay visible.
                bottomDividerView.visibility = View.VISIBLE
                footerDividerView.visibility = View.VISIBLE

                // With two or more items, position 0 is styled the same as a single row except for
                // its dividers.
                statusIconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, landaNixItem.highlightedStatus.icon))
                statusIconView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        R.color.icons
                    )
                )
                ImageViewCompat.setImageTintList(
                    statusIconView,
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            itemView.context,
                            R.color.dark_blue_grey
                        )
                    )
                )
                statusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_blue_grey))
                updatedWhenView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_blue_grey))
                updatedWhereView.setTextColor(ContextCompat.getColor(itemView.context, R.color.dark_blue_grey))
            }
            else if(position == items.size - 1){
                // If the current history item is the last one
                topDividerView.visibility = View.VISIBLE
                // The last row keeps its top divider but hides the bottom and footer dividers.
                bottomDividerView.visibility = View.GONE
                footerDividerView.visibility = View.GONE

                // Rows other than the first show a fixed grey dot drawable on a transparent
                // background instead of the item's icon.
                statusIconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grey_dot_history))
                statusIconView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        android.R.color.transparent
                    )
                )
                // Non-first rows use warm grey text to set them apart from the highlighted first
                // row.
                statusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.warm_grey_two))
                updatedWhenView.setTextColor(ContextCompat.getColor(itemView.context, R.color.warm_grey_two))
                updatedWhereView.setTextColor(ContextCompat.getColor(itemView.context, R.color.warm_grey_two))
            }
            else{
                // For all history items in between
                topDividerView.visibility = View.VISIBLE
                // Middle rows show all three dividers.
                bottomDividerView.visibility = View.VISIBLE
                footerDividerView.visibility = View.VISIBLE

                // For example, with 4 items, positions 1 and 2 come here and get the grey dot,
                // while position 3 takes the last-row branch.
                statusIconView.setImageDrawable(ContextCompat.getDrawable(itemView.context, R.drawable.grey_dot_history))
                statusIconView.setBackgroundColor(
                    ContextCompat.getColor(
                        itemView.context,
                        android.R.color.transparent
                    )
                )
                // The texts use the same warm grey as the last row.
                statusView.setTextColor(ContextCompat.getColor(itemView.context, R.color.warm_grey_two))
                updatedWhenView.setTextColor(ContextCompat.getColor(itemView.context, R.color.warm_grey_two))
                updatedWhereView.setTextColor(ContextCompat.getColor(itemView.context, R.color.warm_grey_two))
            }
        }

    }

}

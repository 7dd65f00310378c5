/*
 * Shows a fixed array of sheet actions as a list of rows and reports which row was tapped. The
 * RecyclerView asks for one row per array element. onCreateViewHolder inflates a row layout for
 * each row. onBindViewHolder fills the row from the element at that position and sets a click
 * handler that passes that same element to the listener given at construction.
 */
package app.actions

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.galtaro.sas.R

class ActionsAdapter(
    private val mActions: Array<BottomSheetAction>,
    private val mListener: ActionClickListener
) : RecyclerView.Adapter<ActionsAdapter.ActionViewHolder>() {

    interface ActionClickListener {
        fun onActionSelected(action: BottomSheetAction)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ActionViewHolder {
        val inflater: LayoutInflater = LayoutInflater.from(parent.context)
        val itemView: View = inflater.inflate(R.layout.bottom_sheet_list_item_action, parent, false)
        return ActionViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ActionViewHolder, position: Int) {
        val action: BottomSheetAction = mActions[position]
        holder.bind(action)
        // A new click handler is set on every bind, so a recycled row always reports the action it
        // currently shows rather than one it showed before.
        holder.itemView.setOnClickListener {
            mListener.onActionSelected(action)
        }
    }

    override fun getItemCount(): Int {
        return mActions.size
    }

    class ActionViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        private val titleView: TextView = itemView.findViewById(R.id.tvAction)
        fun bind(action: BottomSheetAction) {
            titleView.text = action.title
            // The icon goes in the right-hand slot of the text view, after the title; if
            // getDrawable returns null, that slot is left empty.
            val icon: Drawable? = ContextCompat.getDrawable(itemView.context, action.iconRes)
            titleView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        }
    }
}

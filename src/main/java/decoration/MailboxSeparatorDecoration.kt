/*
 * Spaces and paints separators for a list backed only by MailboxesAdapter. Both methods cast the
 * adapter to it and ask it which positions are section headers. Section headers get the
 * last-divider drawable, items of view type 0 get nothing, and all other items get the regular
 * divider. getItemOffsets reserves the space and onDraw paints under each visible child. Both
 * methods return early when no adapter is set and skip children that have no adapter position.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.galtaro.shopandshipmobile.ui.mailbox.MailboxesAdapter
import net.galtaro.sas.R

class MailboxSeparatorDecoration(context: Context, @DrawableRes dividerId: Int, @DrawableRes lastDividerId: Int) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context, dividerId)!!
    private val lastDivider = ContextCompat.getDrawable(context, lastDividerId)!!
    private val bottomOffset = context.resources.getDimensionPixelOffset(R.dimen.recyclerview_bottom_offset)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        if (parent.adapter == null) {
            return
        }

        val position = parent.getChildAdapterPosition(view)
        if (position == RecyclerView.NO_POSITION) return
        val adapter = parent.adapter as MailboxesAdapter
        val viewType = parent.adapter!!.getItemViewType(position)

        // Position 0 never reserves space, whatever its view type or header status.
        if (position == 0) {
            return
        }

        when (viewType) {
            0 -> outRect.bottom = 0
            else -> {
                if (adapter.isSectionHeader(position)) {
                    // The bottom inset is added only when the header is also the final item. For
                    // example, a lastDivider height of 2 and a bottomOffset of 16 at position
                    // itemCount - 1 give 18.
                    outRect.bottom = lastDivider.intrinsicHeight + if (position == adapter.itemCount - 1) bottomOffset else 0
                } else {
                    outRect.bottom = divider.intrinsicHeight
                }
            }
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.adapter == null) {
            return
        }

        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        val childCount = parent.childCount
        val adapter = parent.adapter as MailboxesAdapter

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            if (childAdapterPosition == RecyclerView.NO_POSITION) continue
            val viewType = adapter.getItemViewType(childAdapterPosition)
            val layoutParams = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + layoutParams.bottomMargin

            // The header check runs before the view type check, so a header is painted even when
            // its view type is 0 or its position is 0.
            if (adapter.isSectionHeader(childAdapterPosition)) {
                val bottom = top + lastDivider.intrinsicHeight
                lastDivider.setBounds(left, top, right, bottom)
                lastDivider.draw(c)
            } else {
                when (viewType) {
                    0 -> continue
                    else -> {
                        val bottom = top + divider.intrinsicHeight
                        divider.setBounds(left, top, right, bottom)
                        divider.draw(c)
                    }
                }
            }
        }
    }
}

/*
 * Gives the first adapter item a top inset and every item a bottom gap the height of the divider.
 * The last item instead gets a taller gap that holds a separate last divider plus a bottom inset.
 * The matching drawable is then painted into each visible child's gap. getItemOffsets and onDraw
 * both find the last item by comparing the child's adapter position with itemCount - 1. Both read
 * the adapter with !!, so an adapter must be set before layout.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import net.galtaro.sas.R

class DividerItemDecoration(
    context: Context,
    @DrawableRes dividerId: Int,
    @DrawableRes lastDividerId: Int,
    topOffsetOverride: Int?,
    bottomOffsetOverride: Int?,
) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context, dividerId)!!
    private val lastDivider = ContextCompat.getDrawable(context, lastDividerId)!!
    /**
     * When no overrides are passed, both insets read the same dimension resource.
     */
    private val topOffset = topOffsetOverride ?: context.resources.getDimensionPixelOffset(R.dimen.recyclerview_bottom_offset)
    private val bottomOffset = bottomOffsetOverride ?: context.resources.getDimensionPixelOffset(R.dimen.recyclerview_bottom_offset)

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter!!.itemCount

        // A when takes its first match, so in a one-item list position 0 gets the top inset and
        // the regular divider gap, never the last-item gap. With an empty adapter, count - 1 is
        // -1, which equals NO_POSITION.
        when (position) {
            0 -> {
                outRect.top = topOffset
                outRect.bottom = divider.intrinsicHeight
            }

            count - 1 -> outRect.bottom = lastDivider.intrinsicHeight + bottomOffset
            else -> outRect.bottom = divider.intrinsicHeight
        }
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        val adapter = parent.adapter!!
        val itemCount = adapter.itemCount
        val childCount = parent.childCount

        for (i in 0 until childCount) {
            val child = parent.getChildAt(i)
            val childAdapterPosition = parent.getChildAdapterPosition(child)
            val params = child.layoutParams as RecyclerView.LayoutParams
            val top = child.bottom + params.bottomMargin

            if (childAdapterPosition == itemCount - 1) {
                val bottom = top + lastDivider.intrinsicHeight
                lastDivider.setBounds(left, top, right, bottom)
                lastDivider.draw(canvas)
            } else {
                val bottom = top + divider.intrinsicHeight
                divider.setBounds(left, top, right, bottom)
                divider.draw(canvas)
            }
        }
    }
}

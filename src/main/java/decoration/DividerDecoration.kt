/*
 * Reserves a gap above every adapter item except position 0, and draws one divider drawable across
 * the list's padded width under each visible child, so the divider fills the next item's gap. The
 * drawable is loaded once when the decoration is built and reused, with its bounds reset before
 * each draw. skipLast shortens the draw loop by one child.
 */
package decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(
        context: Context,
        @DrawableRes dividerId: Int,
        private val skipLast: Boolean = DEFAULT_SKIP_LAST,
) : RecyclerView.ItemDecoration() {

    private val divider = ContextCompat.getDrawable(context, dividerId)!!

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val childPosition = parent.getChildAdapterPosition(view)

        // Position 0 and RecyclerView.NO_POSITION (-1) both fall outside 1..Int.MAX_VALUE, so they
        // keep the zero offsets that super sets.
        if (childPosition !in 1..Int.MAX_VALUE) {
            return
        }

        outRect.top = divider.intrinsicHeight
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        val left = parent.paddingStart
        val right = parent.width - parent.paddingEnd
        val childCount = parent.childCount
        // When skipLast is set, no divider is drawn below the last visible child
        val end = if (skipLast) childCount - 1 else childCount

        for (i in 0 until end) {
            val child = parent.getChildAt(i)
            val params = child.layoutParams as RecyclerView.LayoutParams

            val top = child.bottom + params.bottomMargin
            val bottom = top + divider.intrinsicHeight

            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    companion object {
        const val DEFAULT_SKIP_LAST = false
    }
}

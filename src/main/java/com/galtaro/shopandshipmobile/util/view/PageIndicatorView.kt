/*
 * Draws a row of filled circles, one per page, with the dot at selectedIndex painted in the active
 * color. Sizes, colors and the count come from XML attributes. Each dot sits in a square cell
 * whose side is cellSize. onMeasure sizes the view to fit the cells unless the parent fixes the
 * size. The setters change the selection, the colors or the count, and they redraw or re-lay-out
 * the view as needed.
 */
package com.galtaro.shopandshipmobile.util.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.ContextCompat
import com.galtaro.shopandshipmobile.Styleable
import kotlin.math.min

class PageIndicatorView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val inactivePaint = Paint()
    private val activePaint = Paint()

    /**
     * These starting values are replaced in readAttributes, by the attribute value or its default.
     */
    private var indicatorsCount = 5
    private var selectedIndex = 0

    private var dotRadius = 5

    private var indicatorHeight = 0
    private var cellSize = 10

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet) {
        val typedAttrs =
            context.theme.obtainStyledAttributes(attrs, Styleable.PageIndicatorView, 0, 0)
        try {
            // Styleable indices: 0 inactive color, 1 indicator height, 2 dot radius, 3 active
            // color, 5 count.
            indicatorsCount = typedAttrs.getInt(5, 5)
            dotRadius = typedAttrs.getDimensionPixelSize(
                2,
                5
            )
            indicatorHeight = typedAttrs.getDimensionPixelSize(
                1,
                5
            )

            // Example: radius 5 and height 5 give cellSize 15.
            cellSize = dotRadius * 2 + indicatorHeight

            inactivePaint.apply {
                flags = Paint.ANTI_ALIAS_FLAG
                isAntiAlias = true
                color = typedAttrs.getColor(
                    0,
                    0xFFBBBBBB.toInt()
                )
            }
            activePaint.apply {
                flags = Paint.ANTI_ALIAS_FLAG
                isAntiAlias = true
                color = typedAttrs.getColor(3, 0xFFFFBBBB.toInt())
            }
        } finally {
            typedAttrs.recycle()
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (i in 0 until indicatorsCount) {
            canvas.drawCircle(
                (i * cellSize + cellSize / 2).toFloat(),
                (indicatorHeight / 2 + dotRadius).toFloat(),
                dotRadius.toFloat(),
                if (selectedIndex == i) activePaint else inactivePaint
            )
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val widthMode = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)

        val heightMode = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        val width: Int
        val height: Int

        when (widthMode) {
            MeasureSpec.EXACTLY -> {
                width = widthSize
            }
            MeasureSpec.AT_MOST -> {
                // Content width is the number of dots times cellSize, capped by the available
                // space. For example, 5 dots of 15 need 75; with an AT_MOST limit of 60 the result
                // is 60, and the last dots are clipped.
                width = min(indicatorsCount * cellSize, widthSize)
            }
            MeasureSpec.UNSPECIFIED -> {
                width = indicatorsCount * cellSize
            }
            else -> {
                width = indicatorsCount * cellSize
            }
        }

        when (heightMode) {
            MeasureSpec.EXACTLY -> {
                height = heightSize
            }
            MeasureSpec.AT_MOST -> {
                height = min(cellSize, heightSize)
            }
            MeasureSpec.UNSPECIFIED -> {
                height = cellSize
            }
            else -> {
                height = cellSize
            }
        }
        // This replaces the size that super.onMeasure recorded above.
        setMeasuredDimension(width, height)
    }

    fun setCurrentSelectedItem(index: Int) {
        val maxIndex = indicatorsCount - 1
        // Out-of-range indices are ignored. With 5 dots, only 0 to 4 are accepted.
        if (index < 0 || maxIndex < index) return

        selectedIndex = index
        invalidate()
    }

    fun setInactiveColor(color: Int) {
        // color is a color resource id, which is resolved here, not a color value.
        inactivePaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }

    fun setIndicatorsCount(size: Int) {
        // selectedIndex is left as it is. If the count drops to selectedIndex or below, no dot is
        // drawn in the active color.
        indicatorsCount = size
        // A layout pass is requested because the measured width depends on the dot count.
        requestLayout()
    }

    fun setSelectedColor(color: Int) {
        activePaint.color = ContextCompat.getColor(context, color)
        invalidate()
    }
}

/*
 * Draws a horizontal step indicator: one circle per configured step label, spaced evenly between
 * the horizontal padding and joined by lines, with the 1-based step number inside each circle and
 * the label below it. Colors, sizes, labels and the starting selection come from XML attributes
 * read once in the constructor; without attributes no steps are drawn. Steps before selectedIndex
 * are painted as completed, the step at it as selected and the rest as pending, and changing
 * selectedIndex redraws the view.
 */
package com.galtaro.shopandshipmobile.ui.signup

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.View
import androidx.core.content.res.ResourcesCompat
import net.galtaro.sas.R

class StepView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    /**
     * These three paints differ only in color and stroke width, which are set in applyAttributes.
     */
    private val linePaint: Paint = Paint()
    private val pendingLinePaint: Paint = Paint()
    private val selectedPaint: Paint = Paint()

    /**
     * Draws the white step numbers inside the circles, using the selected text size and no custom
     * typeface.
     */
    private val numberPaint: TextPaint = TextPaint()

    private val pendingTextPaint: TextPaint = TextPaint()
    private val selectedTextPaint: TextPaint = TextPaint()
    private val completedTextPaint: TextPaint = TextPaint()

    private var steps: Array<CharSequence> = emptyArray()

    /**
     * Pixel sizes taken from attributes; they all stay 0 when the view has no attributes. lineY is
     * the vertical center of the circles and lines, measured from the view's top.
     */
    private var circleRadius = 0
    private var lineWidth = 0
    private var horizontalPadding = 0
    private var labelOffset = 0
    private var lineY = 0

    var selectedIndex: Int = 0
        set(value) {
            // Keeps the value within the step range: with 4 steps, setting 7 gives 3 and setting
            // -2 gives 0. invalidate then schedules a redraw.
            field = when {
                value >= steps.size -> steps.size - 1
                value < 0 -> 0
                else -> value
            }
            invalidate()
        }


    private fun drawLabel(canvas: Canvas, text: String, x: Float, y: Float, paint: TextPaint, topAligned: Boolean) {
        // The layout is as wide as the canvas and centers each line, so shifting left by half its
        // width centers the text on x. topAligned puts the top of the text at y instead of
        // centering it vertically on y.
        val staticLayout = StaticLayout(text, paint, canvas.width, Layout.Alignment.ALIGN_CENTER, 1f, 0f, false)
        // Saving and restoring keeps this translation from shifting later drawing.
        canvas.save()
        canvas.translate(x - staticLayout.width / 2.toFloat(), if(!topAligned) y - staticLayout.height / 2.toFloat() else y)
        staticLayout.draw(canvas)
        canvas.restore()
    }

    private fun applyAttributes(attrs: AttributeSet?) {
        pendingLinePaint.isAntiAlias = true
        selectedPaint.isAntiAlias = true
        linePaint.isAntiAlias = true

        if (attrs != null) {
            val theme = context.theme
            // The numeric arguments below are indices into this styleable array, and the second
            // arguments are the defaults used when an attribute is absent.
            val ta = theme.obtainStyledAttributes(attrs, com.galtaro.shopandshipmobile.R.styleable.StepView, 0, 0)
            try {
                val pendingColor = ta.getColor(5, 0xaaaaaa)
                val selectedColor = ta.getColor(0, 0xff0000)
                val completedColor = ta.getColor(3, 0xffff00)

                val selectedTextSize = ta.getDimensionPixelSize(2, 16)
                val textSize = ta.getDimensionPixelSize(11, 16)
                circleRadius = ta.getDimensionPixelSize(7, 100)
                lineWidth = ta.getDimensionPixelSize(6, 10)
                horizontalPadding = ta.getDimensionPixelSize(8, 10)
                labelOffset = ta.getDimensionPixelSize(10, 10)
                lineY = ta.getDimensionPixelSize(1, 100)
                steps = ta.getTextArray(com.galtaro.shopandshipmobile.R.styleable.StepView_steps)

                numberPaint.apply {
                    color = Color.WHITE
                    this.textSize = selectedTextSize.toFloat()
                    style = Paint.Style.FILL
                    isAntiAlias = true
                }

                pendingTextPaint.apply {
                    color = pendingColor
                    this.textSize = textSize.toFloat()
                    style = Paint.Style.FILL
                    isAntiAlias = true
                    typeface = ResourcesCompat.getFont(context, R.font.avenir_next_regular)
                }

                selectedTextPaint.apply {
                    color = selectedColor
                    this.textSize = textSize.toFloat()
                    style = Paint.Style.FILL
                    isAntiAlias = true
                    typeface = ResourcesCompat.getFont(context, R.font.avenir_next_regular)
                }

                completedTextPaint.apply {
                    color = completedColor
                    this.textSize = textSize.toFloat()
                    style = Paint.Style.FILL
                    isAntiAlias = true
                    typeface = ResourcesCompat.getFont(context, R.font.avenir_next_regular)
                }

                linePaint.apply {
                    color = completedColor
                    strokeWidth = lineWidth.toFloat()
                }

                pendingLinePaint.apply {
                    color = pendingColor
                    strokeWidth = lineWidth.toFloat()
                }

                selectedPaint.apply {
                    color = selectedColor
                    strokeWidth = lineWidth.toFloat()
                }

                // Read after steps, so the setter clamps against the real step count.
                selectedIndex = ta.getInt(4, 1)

            } finally {
                // A TypedArray must be recycled, and the finally block does so even when reading
                // an attribute throws.
                ta.recycle()
            }
        }
    }

    init {
        applyAttributes(attrs)
    }

    override fun onDraw(canvas: Canvas) {
        val size = steps.size
        // Caps the index at the last step, so 5 with 3 steps gives 2.
        val selectedIndex = if (this.selectedIndex >= size) {
            size - 1
        } else {
            this.selectedIndex
        }

        // calculate sizes
        val offset = (width - (horizontalPadding * 2))
        // Integer pixel gap between circle centers. For example, width 500, padding 10 and 5 steps
        // give 480 / 4 = 120, so the centers sit at 10, 130, 250, 370 and 490.
        val widthPerStep = offset / (size - 1)

        // draw components
        for (i in 0 until size) {
            val x = (widthPerStep * i + horizontalPadding).toFloat()
            // Center of the next step, where this step's connecting line ends.
            val x2 = (horizontalPadding + (widthPerStep * (i + 1))).toFloat()
            val y = lineY.toFloat()

            // Circles are drawn after lines, so they cover the line ends. The segment leaving the
            // selected step uses the pending color.
            if (i < selectedIndex) { // completed paths
                // The last step has no next center, so its line shrinks to a single point.
                canvas.drawLine(x, y, if(i < size - 1) x2 else x, y, linePaint) // line
                canvas.drawCircle(x, y, circleRadius.toFloat(), linePaint) // circle
                drawLabel(canvas, steps[i].toString(), x, circleRadius + y + labelOffset, completedTextPaint, topAligned = true) // label
            } else if (i == selectedIndex) { // selected path
                canvas.drawLine(x, y, if(i < size - 1) x2 else x, y, pendingLinePaint) // line
                canvas.drawCircle(x, y, circleRadius.toFloat(), selectedPaint) // circle
                drawLabel(canvas, steps[i].toString(), x, circleRadius + y + labelOffset, selectedTextPaint, topAligned = true) // label
            } else { // not completed paths
                canvas.drawLine(x, y, if(i < size - 1) x2 else x, y, pendingLinePaint) // line
                canvas.drawCircle(x, y, circleRadius.toFloat(), pendingLinePaint) // circle
                drawLabel(canvas, steps[i].toString(), x, circleRadius + y + labelOffset, pendingTextPaint, topAligned = true) // label
            }

            // Drawn last, so the white number sits on top of the circle, centered vertically on
            // the line.
            drawLabel(canvas, (i + 1).toString(), x, y, numberPaint, topAligned = false)
        }
    }

}

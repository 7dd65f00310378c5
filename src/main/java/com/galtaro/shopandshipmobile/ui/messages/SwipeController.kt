/*
 * Lets a RecyclerView row be dragged right to reveal a delete button instead of being swiped away,
 * and reports a tap on that button with the row's adapter position through ButtonsActions.
 * onChildDraw records the row being swiped, and drawOverlay, called by the owner with its canvas,
 * paints the background, icon and label for it. Touch handling is a chain of listeners, each
 * replacing the previous one on the RecyclerView: the move listener waits for the finger to lift,
 * the down listener waits for the next touch, and the up listener checks for a hit and resets.
 * buttonsState and swipeBack are shared by these listeners, onChildDraw and
 * convertToAbsoluteDirection.
 */
package com.galtaro.shopandshipmobile.ui.messages

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.Drawable
import android.os.Build
import android.text.TextPaint
import android.view.MotionEvent
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import kotlin.math.max
import net.galtaro.sas.R

class SwipeController(
    context: Context,
    private val buttonsActions: ButtonsActions
) : ItemTouchHelper.Callback() {

    /**
     * Button width in pixels; a drag past it leaves the button open, and an open row is held at
     * least this far right.
     */
    private var buttonWidth: Float = context.resources.getDimensionPixelSize(R.dimen.swipe_button_size).toFloat()
    private var textSize: Float = context.resources.getDimensionPixelSize(R.dimen.swipe_button_font_size).toFloat()
    /**
     * Subtracted from the row bottom so the painted background stops above the divider.
     */
    private var dividerHeight: Float = context.resources.getDimensionPixelSize(R.dimen.divider_height).toFloat()

    private val density = context.resources.displayMetrics.density
    /**
     * The !! throws at construction if the vector resource cannot be created.
     */
    private val deleteIcon: Drawable = VectorDrawableCompat.create(context.resources, R.drawable.ic_close_white_24dp, context.theme)!!
    private val buttonPaint = Paint()
    /**
     * Hit area of the open button; it is null while the button is closed, so taps cannot match it.
     */
    private var buttonRect: RectF? = null
    private val textPaint = TextPaint().apply {
        isAntiAlias = true
        textSize = this@SwipeController.textSize
        typeface = ResourcesCompat.getFont(context, R.font.avenir_next_regular)
        color = Color.WHITE
    }

    /**
     * Row the overlay paints for; set on every onChildDraw and cleared when a tap ends the open
     * state.
     */
    private var currentViewHolder: RecyclerView.ViewHolder? = null
    /**
     * True from the lift or cancel that ends a drag until convertToAbsoluteDirection or the up
     * listener resets it.
     */
    private var swipeBack = false
    private var buttonsState = ButtonsState.GONE

    enum class ButtonsState {
        GONE,
        LEFT_VISIBLE
    }

    init {
        buttonPaint.color = ContextCompat.getColor(context, R.color.dark_blue_grey)
    }

    private fun drawButtons(canvas: Canvas, viewHolder: RecyclerView.ViewHolder?) {
        if (viewHolder == null || viewHolder.itemView == null) {
            return
        }
        val itemView = viewHolder.itemView
        // The background spans the whole row width, not just the button.
        val contentRect: RectF = RectF(itemView.left.toFloat(), itemView.top.toFloat(), itemView.right.toFloat(),
            itemView.bottom - dividerHeight)
        // The right edge is buttonWidth as an absolute x, so the hit area runs from the row's left
        // edge to buttonWidth pixels from the canvas origin.
        val rectF: RectF = RectF(itemView.left.toFloat(),  itemView.top.toFloat(),  buttonWidth, itemView.bottom - dividerHeight)

        canvas.drawRoundRect(contentRect, 0f, 0f, buttonPaint)

        // The icon sits 15 dp below the row top, centred within buttonWidth; for example,
        // buttonWidth 80 and a 24 px icon give left 28 and right 52 plus the row's left.
        deleteIcon.bounds = Rect(
                (buttonWidth / 2 - deleteIcon.intrinsicWidth / 2f).toInt(),
                (density * 15).toInt() + itemView.top,
                (buttonWidth / 2 - deleteIcon.intrinsicWidth / 2f).toInt() + deleteIcon.intrinsicWidth + itemView.left,
                (density * 15).toInt() + deleteIcon.intrinsicHeight + itemView.top)
        deleteIcon.draw(canvas)

        val text = itemView.context.getString(R.string.button_delete)
        // The label area starts one icon height below the row top, and drawText centres the text
        // within it.
        val bottomRect = RectF(itemView.left.toFloat(), itemView.top.toFloat() + deleteIcon.intrinsicHeight, buttonWidth, itemView.bottom.toFloat())
        drawText(text, canvas, bottomRect)

        // Reset on every draw so a hit area exists only while the button is open.
        buttonRect = null
        if (buttonsState == ButtonsState.LEFT_VISIBLE) {
            buttonRect = rectF
        }
    }

    private fun drawText(text: String, canvas: Canvas, button: RectF) {
        val textWidth = textPaint.measureText(text)
        // Placing the baseline at the centre plus half the text size roughly centres the glyphs
        // vertically.
        canvas.drawText(text, button.centerX() - textWidth / 2, button.centerY() + textSize / 2, textPaint)
    }

    /**
     * Rows are made unclickable while the button is open, so the tap that closes it does not also
     * click a row.
     */
    private fun setItemsClickable(recyclerView: RecyclerView, isClickable: Boolean) {
        for (i in 0 until recyclerView.childCount) {
            recyclerView.getChildAt(i).isClickable = isClickable
        }
    }

    private fun disableOutline(view: View) {
        // Removing the outline drops the elevation shadow that ItemTouchHelper gives a dragged row
        // on Lollipop and later.
        view.outlineProvider = null
    }

    private fun attachTouchDownListener(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        // With the button open, the next touch down arms the up listener; returning false leaves
        // the event to RecyclerView.
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_DOWN) {
                    attachTouchUpListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                }
                return false
            }
        })
    }

    private fun attachTouchMoveListener(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                // Set on every event, so it is true only for the lift or cancel that ends the
                // drag.
                swipeBack = event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP
                if (swipeBack) {
                    // A drag longer than one button width keeps the button open; a shorter drag
                    // leaves it GONE and the row springs back.
                    if (dX > buttonWidth) {
                        buttonsState = ButtonsState.LEFT_VISIBLE
                    }

                    if (buttonsState != ButtonsState.GONE) {
                        // Hands over to the down listener and blocks row clicks while the button
                        // is open.
                        attachTouchDownListener(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
                        setItemsClickable(recyclerView, false)
                    }
                }
                return false
            }
        })
    }

    private fun attachTouchUpListener(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        recyclerView.setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent): Boolean {
                if (event.action == MotionEvent.ACTION_UP) {
                    // Redraws the row at dX 0, closing it.
                    super@SwipeController.onChildDraw(
                        canvas, recyclerView, viewHolder, 0f, dY, actionState, isCurrentlyActive
                    )
                    // Installs a listener that reacts to nothing, which ends the chain.
                    recyclerView.setOnTouchListener { _, _ -> false }
                    setItemsClickable(recyclerView, isClickable = true)
                    swipeBack = false

                    // A tap inside the open button triggers the delete callback with the row's
                    // adapter position.
                    if (buttonRect?.contains(event.x, event.y) == true) {
                        if (buttonsState == ButtonsState.LEFT_VISIBLE) {
                            buttonsActions.onClick(viewHolder.adapterPosition)
                        }
                    }
                    buttonsState = ButtonsState.GONE
                    currentViewHolder = null
                    // Requests a redraw of the item decorations after the state is reset.
                    recyclerView.invalidateItemDecorations()
                }
                return false
            }
        })
    }

    fun drawOverlay(canvas: Canvas) {
        if (currentViewHolder != null) {
            drawButtons(canvas, currentViewHolder)
        }
    }

    override fun convertToAbsoluteDirection(flags: Int, layoutDirection: Int): Int {
        // Returning 0 keeps the item from being swiped away while the buttons are revealed
        if (swipeBack) {
            // swipeBack stays true while the button is open, so every direction query returns 0
            // and ItemTouchHelper cannot finish the swipe; once the state is GONE, the next query
            // resumes normal directions.
            swipeBack = buttonsState != ButtonsState.GONE
            return 0
        }
        return super.convertToAbsoluteDirection(flags, layoutDirection)
    }

    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // Right swipes only, and no drag.
        return makeMovementFlags(0, ItemTouchHelper.RIGHT)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        return false
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun onChildDraw(
        canvas: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        var dXC = dX
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            disableOutline(viewHolder.itemView)
        }

        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            if (buttonsState != ButtonsState.GONE) {
                if (buttonsState == ButtonsState.LEFT_VISIBLE) {
                    // Keeps an open row at least one button width right; for example, with
                    // buttonWidth 80 and dX 30 during the return animation, the row is drawn at
                    // 80.
                    dXC = max(dXC, buttonWidth)
                }

                super.onChildDraw(canvas, recyclerView, viewHolder, dXC, dY, actionState, isCurrentlyActive)
            } else {
                // While the button is closed, each frame reinstalls the move listener with this
                // frame's dX, so the lift is judged against the latest drag distance.
                attachTouchMoveListener(canvas, recyclerView, viewHolder, dXC, dY, actionState, isCurrentlyActive)
            }
        }

        // The closed state is drawn with the unmodified dX, which also covers non-swipe action
        // states.
        if (buttonsState == ButtonsState.GONE) {
            super.onChildDraw(canvas, recyclerView, viewHolder, dXC, dY, actionState, isCurrentlyActive)
        }

        // The overlay follows whichever row was drawn last.
        currentViewHolder = viewHolder
    }

    interface ButtonsActions {
        fun onClick(position: Int)
    }
}

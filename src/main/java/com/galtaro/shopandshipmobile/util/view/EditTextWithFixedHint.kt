/*
 * Wraps an EditText with a fixed hint label, an optional tinted icon and an error line, all
 * inflated from one layout and configured from XML attributes in the constructor. The view's
 * height is forced to 66dp whatever the parent asks for. setError switches the text field's
 * background level and shows or hides the error line. An icon tap is forwarded to
 * onSelectedListener, which may be set at any time after construction.
 */
package com.galtaro.shopandshipmobile.util.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.galtaro.shopandshipmobile.Styleable
import net.galtaro.sas.R

class EditTextWithFixedHint(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private lateinit var errorView: TextView
    lateinit var editText: EditText
        private set
    private lateinit var hintView: TextView
    private lateinit var iconView: ImageView

    /**
     * Only used when an icon attribute was given, because the icon click handler is attached only
     * in that case.
     */
    var onSelectedListener: IconClickListener? = null

    init {
        readAttributes(attrs)
    }

    /**
     * Truncates toward zero, e.g. 66dp at density 1.5 gives 99px.
     */
    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        inflate(context, R.layout.edit_text_with_fixed_hint, this)

        editText = findViewById(R.id.editText)
        errorView = findViewById(R.id.textViewError)
        hintView = findViewById(R.id.textViewHint)
        iconView = findViewById(R.id.imageViewIcon)


        attrs?.let {
            val typedAttrs =
                context.theme.obtainStyledAttributes(it, Styleable.EditTextWithFixedHint, 0, 0)

            try {
                // Styleable indices here: 0 input type, 1 next focus id, 2 icon, 3 icon tint, 4
                // text field hint, 5 fixed hint label text.
                val textColor = typedAttrs.getColor(3, 0xFF0000)
                val inputHint = typedAttrs.getString(5)
                val hintText = typedAttrs.getString(4)
                val icon =
                    typedAttrs.getResourceId(2, -1)
                val inputType = typedAttrs.getInt(
                    0,
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                )
                // -1 equals View.NO_ID, so without the attribute no focus target is set in any
                // direction.
                val nextFocusResourceId =
                    typedAttrs.getResourceId(
                        1,
                        -1
                    )

                // Every direction points at the same view, so moving focus forward or with any
                // arrow key lands on that one target.
                editText.nextFocusForwardId = nextFocusResourceId
                editText.nextFocusDownId = nextFocusResourceId
                editText.nextFocusUpId = nextFocusResourceId
                editText.nextFocusLeftId = nextFocusResourceId
                editText.nextFocusRightId = nextFocusResourceId


                editText.setImeActionLabel("Next", EditorInfo.IME_ACTION_NEXT)
                // Index 4 becomes the EditText's own hint, and index 5 becomes the separate label
                // that stays visible while text is entered.
                editText.hint = hintText
                hintView.text = inputHint
                // INVISIBLE rather than GONE keeps the error line's space reserved, so showing an
                // error does not shift the layout.
                errorView.visibility = View.INVISIBLE
                editText.inputType = inputType

                // getResourceId returns the -1 default when the attribute is absent, and this
                // check then hides the icon.
                if (icon > 0) {
                    val d = AppCompatResources.getDrawable(context, icon)
                    iconView.visibility = View.VISIBLE
                    iconView.setColorFilter(textColor)
                    iconView.setImageDrawable(d)
                    iconView.setOnClickListener {
                        onSelectedListener?.onIconClicked()
                    }
                } else {
                    iconView.visibility = View.GONE
                }


            } finally {
                typedAttrs.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always fixed at 66dp
        val newHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(dpToPx(66), MeasureSpec.EXACTLY)
        // Only the height is overridden; the width spec is passed on unchanged.
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    fun setError(error: CharSequence?) {
        if (error == null) {
            // Level 0 is the normal state and level 1 the error state. What each level looks like
            // depends on the background drawable in the layout.
            editText.background.level = 0
            errorView.visibility = View.INVISIBLE
            errorView.text = null
        } else {
            editText.background.level = 1
            errorView.setTextColor(ContextCompat.getColor(context, R.color.red))
            errorView.visibility = View.VISIBLE
            errorView.text = error
        }
    }

    fun interface IconClickListener {
        fun onIconClicked()
    }

}

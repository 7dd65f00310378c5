/*
 * Wraps an EditText inside a TextInputLayout with an optional leading icon, an optional trailing
 * icon and a line below that shows either an error or a grey secondary hint. Everything is read
 * from XML attributes in the constructor. Exceptions during attribute reading or in setError are
 * printed and swallowed. The secondaryHint field links the two: setError(null) restores it, and a
 * non-null error temporarily replaces it. The height is always forced to 66dp.
 */
package com.galtaro.shopandshipmobile.util.view

import android.content.Context
import android.text.InputType
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import com.galtaro.shopandshipmobile.Styleable
import com.google.android.material.textfield.TextInputLayout
import net.galtaro.sas.R

class EditTextWithIcon(context: Context, attrs: AttributeSet?) : RelativeLayout(context, attrs) {

    private lateinit var errorView: TextView
    lateinit var editText: EditText
        private set

    /**
     * Returns the same instance as the editText property.
     */
    fun editText(): EditText = editText
    private lateinit var inputLayout: TextInputLayout
    private lateinit var iconView: ImageView

    /**
     * Kept so that setError(null) can put the secondary hint back after an error is cleared.
     * Assigning it later takes effect only on the next setError(null).
     */
    var secondaryHint: String? = null

    init {
        readAttributes(attrs)
    }

    private fun dpToPx(dp: Int): Int {
        val density = context.resources.displayMetrics.density
        return (dp * density).toInt()
    }

    private fun readAttributes(attrs: AttributeSet?) {
        inflate(context, R.layout.edit_text_with_icon, this)

        editText = findViewById(R.id.editText)
        errorView = findViewById(R.id.textViewError)
        inputLayout = findViewById(R.id.textInputLayout)
        iconView = findViewById(R.id.imageViewIcon)

        attrs?.let {
            val typedAttrs =
                context.theme.obtainStyledAttributes(it, Styleable.EditTextWithIcon, 0, 0)

            try {
                // Styleable indices: 0 floating hint, 1 input type, 3 focusable, 4 text size, 5
                // leading icon, 6 icon tint, 7 trailing icon, 8 secondary hint.
                val textSize = typedAttrs.getDimensionPixelSize(
                    4,
                    16
                )
                val textColor =
                    typedAttrs.getColor(6, 0xFF0000)
                val inputHint = typedAttrs.getString(0)
                val icon = typedAttrs.getResourceId(5, -1)
                val suffixIcon =
                    typedAttrs.getResourceId(7, -1)
                val inputType = typedAttrs.getInt(
                    1,
                    InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS
                )
                val focusable = typedAttrs.getBoolean(3, true)
                val secondaryHint = typedAttrs.getString(8)
                this.secondaryHint = secondaryHint

                // The hint goes on the TextInputLayout, so it is drawn by that layout rather than
                // by the EditText.
                inputLayout.hint = inputHint
                errorView.visibility = View.INVISIBLE
                editText.inputType = inputType
                editText.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize.toFloat())

                if (icon > 0) {
                    val d = AppCompatResources.getDrawable(context, icon)
                    iconView.setColorFilter(textColor)
                    iconView.setImageDrawable(d)
                } else {
                    // Unlike the trailing icon, a leading icon that is present keeps whatever
                    // visibility the layout gives it.
                    iconView.visibility = View.GONE
                }

                if (suffixIcon > 0) {
                    val d = AppCompatResources.getDrawable(context, suffixIcon)
                    // The trailing icon is placed in the end compound slot at its intrinsic size,
                    // inside the text field.
                    editText.setCompoundDrawablesWithIntrinsicBounds(null, null, d, null)
                } else {
                    editText.setCompoundDrawables(null, null, null, null)
                }


                // With focusable=false the field cannot be edited by touch. Its taps are forwarded
                // to this container's performClick, so a click listener set on the wrapper still
                // fires.
                if (!focusable) {
                    editText.clearFocus()
                    editText.isClickable = false
                    editText.isFocusable = false
                    editText.isFocusableInTouchMode = false
                    editText.setOnClickListener { performClick() }
                }

                // The error view doubles as a secondary hint while no error is shown
                if (secondaryHint != null) {
                    errorView.setTextColor(ContextCompat.getColor(context, R.color.warm_grey_two))
                    errorView.text = secondaryHint
                    errorView.visibility = View.VISIBLE
                }

            } catch (e: NullPointerException) {
                e.printStackTrace()
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Recycling sits in finally, so it also runs when one of the catches above handled
                // an exception.
                typedAttrs.recycle()
            }
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The height is always fixed at 66dp
        val newHeightMeasureSpec =
            MeasureSpec.makeMeasureSpec(dpToPx(66), MeasureSpec.EXACTLY)
        super.onMeasure(widthMeasureSpec, newHeightMeasureSpec)
    }

    fun setError(error: CharSequence?) {
        try {
            // A null error restores the grey secondary hint if one was set; otherwise the line is
            // hidden, with its space kept.
            if (error == null) {
                editText.background.level = 0

                if (secondaryHint != null) {
                    errorView.setTextColor(ContextCompat.getColor(context, R.color.warm_grey_two))
                    errorView.text = secondaryHint
                    errorView.visibility = View.VISIBLE
                } else {
                    errorView.visibility = View.INVISIBLE
                    errorView.text = null
                }
            } else {
                // A non-null error turns the line red and replaces any secondary hint until
                // setError(null) is called.
                editText.background.level = 1
                errorView.setTextColor(ContextCompat.getColor(context, R.color.red))
                errorView.visibility = View.VISIBLE
                errorView.text = error
            }
        } catch (e: NullPointerException) {
            e.printStackTrace()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}

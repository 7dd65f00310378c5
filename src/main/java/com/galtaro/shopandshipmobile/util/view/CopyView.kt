/*
 * Shows a titled value with a copy control, inflated from a layout. Attributes supply the title,
 * and in the layout editor preview also a sample value. Setting value updates its label and, when
 * it is non-null, wires the copy control to send the title and that value to copyListener. The
 * listener is looked up at click time, so it may be assigned before or after value.
 */
package com.galtaro.shopandshipmobile.util.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.TextView
import com.galtaro.shopandshipmobile.Styleable
import net.galtaro.sas.R

class CopyView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {

    private lateinit var titleLabel: TextView
    private lateinit var valueLabel: TextView
    private lateinit var copyButton: TextView

    /**
     * The initial "" sets the backing field directly, so the setter runs only on later
     * assignments, after the labels exist.
     */
    var title = ""
        set(value) {
            field = value
            titleLabel.text = value
        }

    var value: String? = null
        set(value) {
            field = value
            valueLabel.text = value

            if (value != null) {
                // title is read when the click happens, but value is the one captured here, so a
                // later title change is reported with this value.
                copyButton.setOnClickListener { copyListener?.onCopy(title, value) }
            }
        }

    var copyListener: CopyListener? = null

    init {
        readAttributes(context, attrs)
    }

    private fun readAttributes(context: Context, attrs: AttributeSet?) {
        // Inflation and the lookups must come before the title and value assignments below,
        // because their setters write to these lateinit labels and would throw if they were still
        // unset.
        inflate(context, R.layout.copy_view, this)

        titleLabel = findViewById(R.id.textViewCopyViewLabel)
        valueLabel = findViewById(R.id.textViewCopyViewValue)
        copyButton = findViewById(R.id.textViewCopyViewCopy)

        attrs?.let {
            val typedAttrs = context.theme.obtainStyledAttributes(it, Styleable.CopyView, 0, 0)

            try {
                // With no title attribute, the current title is kept.
                title = typedAttrs.getString(0) ?: title
                titleLabel.text = title

                // The value attribute is only shown in the layout preview
                if (isInEditMode) {
                    value = typedAttrs.getString(1)
                    valueLabel.text = value
                }
            } finally {
                typedAttrs.recycle()
            }
        }
    }

    interface CopyListener {
        fun onCopy(title: String, value: String)
    }
}

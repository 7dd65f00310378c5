/*
 * Enables or disables every child of a radio group together.
 */
package app.util

import android.widget.RadioGroup

fun RadioGroup.enable(enabled: Boolean) {
    (0..childCount).forEach { getChildAt(it)?.isEnabled = enabled }
}

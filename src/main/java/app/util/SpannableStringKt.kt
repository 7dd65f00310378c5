/*
 * Plus operators that join SpannableStrings or strings into a new span-preserving SpannableString.
 */
package app.util

import android.text.SpannableString
import android.text.TextUtils

operator fun SpannableString.plus(s: SpannableString) = SpannableString(TextUtils.concat(this, s))

operator fun SpannableString.plus(s: String) = SpannableString(TextUtils.concat(this, s))

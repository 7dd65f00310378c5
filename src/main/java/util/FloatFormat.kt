package util

import java.util.Locale

/**
 * The value with the given number of decimals, e.g. 12.5f.format(2) == "12.50".
 */
fun Float.format(digits: Int): String = String.format(Locale.US, "%.${digits}f", this)

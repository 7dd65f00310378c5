/*
 * Property delegate that returns a new strict US-locale MMyy date format on every read.
 */
package cardvalidation

import java.text.SimpleDateFormat
import java.util.Locale
import kotlin.reflect.KProperty

internal class ExpiryDateFormatProvider {
    operator fun getValue(thisRef: Any?, property: KProperty<*>): SimpleDateFormat {
        return SimpleDateFormat("MMyy", Locale.US).apply { isLenient = false }
    }
}

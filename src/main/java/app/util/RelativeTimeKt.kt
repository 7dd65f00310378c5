/*
 * Turns a Date into a localized elapsed-time phrase, sorting the seconds since then into just now,
 * minutes, hours or days; older or future dates get a short date.
 */
package app.util

import android.content.Context
import net.galtaro.sas.R
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

val dateFormatter = SimpleDateFormat.getDateInstance(SimpleDateFormat.SHORT)!!.apply {
    timeZone = TimeZone.getDefault()
}

val dateFormat: DateFormat get() = dateFormatter

fun Date.relativeToNow(context: Context): String {
    // Future dates give negative seconds and fall through to the formatted date.
    val since = ((Date().time - time) / 1000).toInt()
    return when {
        since in 0..59 -> context.getString(R.string.time_just_now)
        since in 60..3599 -> {
            val minutes = since / 60
            context.resources.getQuantityString(R.plurals.time_one_hour, minutes, minutes)
        }
        since in 3599..86399 -> {
            // Integer division truncates, so 7300 seconds gives 2 hours.
            val hours = since / 60 / 60
            context.resources.getQuantityString(R.plurals.time_one_day, hours, hours)
        }
        since in 86400..604800 -> {
            val days = since / 60 / 60 / 24
            context.resources.getQuantityString(R.plurals.time_one_week, days, days)
        }
        else -> dateFormatter.format(this)
    }
}

/*
 * Turns the office's raw fields into one Day per DayOfWeek value, in declaration order. This
 * happens once, in init; after that the object only holds the results. A day's text is its
 * exception hours if it has any, else the joined working hours if the day is open, else the closed
 * string.
 */
package workinghours

import android.content.Context
import com.galtaro.shopandshipmobile.App
import com.galtaro.shopandshipmobile.ui.officelocator.office.DayOfWeek
import net.galtaro.sas.R
import java.text.DateFormatSymbols
import java.util.Calendar
import java.util.TimeZone

/**
 * An office's week: for each day, Monday first, its opening hours or the closed text. Hours come
 * from workingHours on the workingDays; an exception day ("FRI=14:00-20:00") has its own hours.
 * Today is the office's day in its own time zone, found from the UTC offset and the country.
 */
class WorkingHoursSchedule(
    context: Context,
    timeZone: Double,
    countryCode: String,
    workingDays: Array<String>,
    workingHours: Array<String>,
    workingExceptionDays: Array<String>
) {

    class Day(val dayOfWeek: DayOfWeek, val name: String, val hours: String, val isToday: Boolean)

    /**
     * Must be set before init runs, because init reads it to find today; Kotlin runs property
     * initialisers and init blocks in source order.
     */
    val officeTimeZone: TimeZone = App.appComponent.countryListHolder.matchZones(timeZone, countryCode)

    val days: List<Day>

    init {
        val openDays = codes(workingDays).map { DayOfWeek.fromDayCode(it) }.toSet()
        /**
         * For ["09:00-13:00", "14:00-18:00"] this gives "09:00-13:00, 14:00-18:00", and every open
         * day without an exception shows that same text.
         */
        val hours = codes(workingHours).joinToString(", ")
        val exceptions = codes(workingExceptionDays)
            .filter { it.contains('=') }
            .associate { DayOfWeek.fromDayCode(it.substringBefore('=')) to it.substringAfter('=') }
        /**
         * Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so day.dayOfWeek must use the
         * same numbering for this comparison and for the weekdays index.
         */
        val today = Calendar.getInstance(officeTimeZone).get(Calendar.DAY_OF_WEEK)
        /**
         * The names follow the default locale; the array's index 0 is empty, so it is indexed with
         * Calendar's 1-based day numbers.
         */
        val dayNames = DateFormatSymbols.getInstance().weekdays
        val closed = context.getString(R.string.working_hours_closed)

        days = DayOfWeek.values().map { day ->
            val dayHours = exceptions[day] ?: if (day in openDays && hours.isNotEmpty()) hours else closed
            Day(day, dayNames[day.dayOfWeek], dayHours, day.dayOfWeek == today)
        }
    }

    /**
     * The codes of a field, whether it came as one comma-separated entry or several.
     */
    private fun codes(values: Array<String>): List<String> =
        values.flatMap { it.split(',', ' ') }.map { it.trim() }.filter { it.isNotEmpty() }
}

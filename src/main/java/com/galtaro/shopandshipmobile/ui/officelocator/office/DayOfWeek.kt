/*
 * Maps three-letter day codes to java.util.Calendar day constants. fromDayCode matches exactly and
 * is case-sensitive. For example, "MON" gives MONDAY with Calendar.MONDAY (2), while "mon" or an
 * empty code throws RuntimeException.
 */
package com.galtaro.shopandshipmobile.ui.officelocator.office

import java.util.Calendar

enum class DayOfWeek constructor(val dayOfWeek: Int, val dayName: String) {

    MONDAY(Calendar.MONDAY, "MON"),
    TUESDAY(Calendar.TUESDAY, "TUE"),
    WEDNESDAY(Calendar.WEDNESDAY, "WED"),
    THURSDAY(Calendar.THURSDAY, "THU"),
    FRIDAY(Calendar.FRIDAY, "FRI"),
    SATURDAY(Calendar.SATURDAY, "SAT"),
    SUNDAY(Calendar.SUNDAY, "SUN");

    companion object {
        fun fromDayCode(dayCode: String): DayOfWeek {
            return values().filter { it.dayName == dayCode }.firstOrNull() ?: throw RuntimeException("Incorrect date code.")
        }
    }

}

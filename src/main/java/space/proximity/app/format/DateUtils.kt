/*
 * Extension helpers for dates, calendars and display text. The formatting helpers build a new
 * formatter on every call in the default locale. The Calendar helpers compare fields in each
 * calendar's own zone, and getDayOfMonth and clearTimeOfDay change the receiver. getDatesInRange
 * produces consecutive local midnights.
 */
package space.proximity.app.format

import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone

/**
 * Splits on single spaces only, so a double space keeps an empty word; only the first character of
 * each word is upper-cased.
 */
fun String.capitalizeWords(): String = split(" ").map { it.capitalize() }.joinToString(" ")

/**
 * True when this year is later, or the year matches and both month and day-of-year are not
 * earlier; the time of day is ignored.
 */
infix fun Calendar.isOnOrAfterDay(otherCalendar: Calendar): Boolean =
    this[Calendar.YEAR] > otherCalendar[Calendar.YEAR] || this[Calendar.YEAR] == otherCalendar[Calendar.YEAR] &&
            this[Calendar.MONTH] >= otherCalendar[Calendar.MONTH] &&
            this[Calendar.DAY_OF_YEAR] >= otherCalendar[Calendar.DAY_OF_YEAR]

/**
 * Compares calendar fields, not instants, so calendars in different zones can match at different
 * moments.
 */
infix fun Calendar.isSameDay(otherCalendar: Calendar): Boolean =
    get(Calendar.YEAR) == otherCalendar.get(Calendar.YEAR) &&
            get(Calendar.MONTH) == otherCalendar.get(Calendar.MONTH) &&
            get(Calendar.DAY_OF_YEAR) == otherCalendar.get(Calendar.DAY_OF_YEAR)

/**
 * Builds a new SimpleDateFormat in the default locale on every call. A null zone keeps the
 * device's default time zone.
 */
fun Date.formatDate(format: DateFormatType, zone: TimeZone? = null): String {
    val pattern = DateFormatType.getPattern(format)
    return SimpleDateFormat(pattern, Locale.getDefault()).apply {
        zone?.let {
            timeZone = it
        }
    }.format(this)
}

/**
 * Returns rangeLen + 1 dates starting at start's day, so rangeLen 3 gives 4 dates. A rangeLen of 0
 * or less gives only the start.
 */
fun getDatesInRange(rangeLen: Int, start: Date): List<Date> {
    val dates = mutableListOf<Date>()
    // Midnight is taken in the device's default zone, which Calendar.getInstance uses.
    val rangeStart = Calendar.getInstance().apply {
        time = start
        set(Calendar.HOUR_OF_DAY, 0)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    dates.add(rangeStart.time)
    // One further entry per day of the range, each a day after the previous one
    for (i in 0 until rangeLen) {
        // Stepping by calendar day keeps every entry at local midnight across daylight-saving
        // shifts, where adding 24 hours would drift by an hour.
        rangeStart.add(Calendar.DAY_OF_MONTH, 1)
        dates.add(rangeStart.time)
    }
    return dates
}

/**
 * Overwrites this calendar's time with date as a side effect.
 */
fun Calendar.getDayOfMonth(date: Date): Int {
    time = date
    return get(Calendar.DAY_OF_MONTH)
}

/**
 * Only counts above 1 get an "s", so 2 gives "2 days" and 1 gives "1 day".
 */
fun pluralize(count: Int, unit: String): String = if (count > 1) "$count $unit" + "s" else "$count $unit"

/**
 * Changes the receiver in place; the date fields are left as they were.
 */
fun Calendar.clearTimeOfDay() {
    set(Calendar.HOUR_OF_DAY, 0)
    set(Calendar.MINUTE, 0)
    set(Calendar.SECOND, 0)
    set(Calendar.MILLISECOND, 0)
}

/**
 * Uses the currency of the default locale.
 */
fun Double.formatCurrency(): String = NumberFormat.getCurrencyInstance(Locale.getDefault()).format(this)

/*
 * Date helpers: display strings in the device's default time zone, a UTC ISO-8601 form, and
 * shifting a date back by whole years.
 */
package whats.app.chat.tracker.online.extra

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.TimeZone

/**
 * Each call builds its own SimpleDateFormat, since one shared instance is not thread-safe, and
 * these formats use the default zone.
 */
fun Date.getFormattedDateTime(): String = SimpleDateFormat("dd/MM/yyyy HH:mm").format(this)

fun Date.getFormattedDate(): String = SimpleDateFormat("dd/MM/yyyy").format(this)

fun Date.getFormattedTime(): String = SimpleDateFormat("HH:mm:ss").format(this)

fun Date.getFormattedShortTime(): String = SimpleDateFormat("HH:mm").format(this)

// formatted in UTC so the literal 'Z' suffix holds and fromISO8601Date reads it back unchanged
fun Date.toISO8601String(): String = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'").apply { timeZone = TimeZone.getTimeZone("UTC") }.format(this)

/**
 * Calendar clamps invalid days, so 29/02/2024 minus one year gives 28/02/2023. A negative count
 * moves the date forward.
 */
fun Date.getYearsAgo(yearsAgo: Int): Date {
    val cal = Calendar.getInstance()
    cal.time = this
    cal.add(Calendar.YEAR, -yearsAgo)
    return cal.time
}

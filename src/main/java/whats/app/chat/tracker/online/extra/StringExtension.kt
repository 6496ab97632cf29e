/*
 * String helpers for naming the device, parsing dates and checking email addresses.
 */
package whats.app.chat.tracker.online.extra

import android.os.Build

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import java.util.regex.Pattern

fun String.Companion.getDeviceName(): String {
    val manufacturer    = Build.MANUFACTURER
    val model           = Build.MODEL
    // The maker is not repeated when the model already starts with it, ignoring case. For example,
    // maker "X" and model "x 5" gives "X 5".
    return if (model.lowercase().startsWith(manufacturer.lowercase())) {
        model.capitalize()
    } else {
        "$manufacturer $model".capitalize()
    }
}

/**
 * Parses the UTC format that toISO8601String writes. On a mismatch it prints the stack trace and
 * returns null.
 */
fun String.fromISO8601Date(): Date? {
    val outputFmt = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
    outputFmt.timeZone = TimeZone.getTimeZone("UTC")

    try {
        return outputFmt.parse(this)
    } catch (e: ParseException) {
        e.printStackTrace()
    }

    return null
}

@Throws(ParseException::class)
fun String.toDate(): Date {
    val sdf = SimpleDateFormat("dd/MM/yyyy")
    return sdf.parse(this)
}

fun String.isValidEmail(): Boolean = Pattern.compile(
    "[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}" +
            "\\@" +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}" +
            "(" +
            "\\." +
            "[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}" +
            ")+"
).matcher(this).matches()

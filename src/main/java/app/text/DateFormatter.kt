package app.text

import java.text.SimpleDateFormat
import java.util.Locale

/** Date texts in the server's and the screens' patterns. Locale.US, so "a" reads AM/PM on any device. */
object DateFormatter {
    /** The date text in toPattern, or the text unchanged when it is not a date in fromPattern. */
    @JvmStatic
    fun format(text: String?, fromPattern: String, toPattern: String): String = try {
        SimpleDateFormat(toPattern, Locale.US).format(SimpleDateFormat(fromPattern, Locale.US).parse(text!!)!!)
    } catch (e: Exception) {
        text ?: ""
    }

    /** The date text as epoch millis, or the current time when it is not a date in pattern. */
    @JvmStatic
    fun parse(text: String?, pattern: String): Long = try {
        SimpleDateFormat(pattern, Locale.US).parse(text!!)!!.time
    } catch (e: Exception) {
        System.currentTimeMillis()
    }
}

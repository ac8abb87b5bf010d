/*
 * Turns epoch milliseconds into date and time text.
 */
package fr.seltavio.magouest.toolbox

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateTimeUtils {
    /**
     * Formats epoch milliseconds as "dd.MM.yyyy HH:mm" in the default time zone, the form that
     * EventCalendar parses back.
     */
    fun formatDateTime(millis: Long): String {
        // A new formatter is built on each call, so no SimpleDateFormat instance, which is not
        // thread-safe, is shared between threads.
        return SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault()).format(Date(millis))
    }
}

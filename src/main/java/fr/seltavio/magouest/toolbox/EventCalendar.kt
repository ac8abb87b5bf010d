/*
 * Opens the device calendar's insert screen, prefilled with an agenda event. The event's text
 * start and end times are first turned into epoch milliseconds.
 */
package fr.seltavio.magouest.toolbox

import android.content.Context
import android.content.Intent
import android.provider.CalendarContract
import fr.seltavio.magouest.api.agenda.Evenement
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * Parses day.month.year hours:minutes in the default locale and time zone. Text the format cannot
 * read makes parse throw ParseException.
 */
fun dateToMillis(dateStr: String): Long {
    val formatter = SimpleDateFormat("dd.MM.yyyy HH:mm", Locale.getDefault())
    val date = formatter.parse(dateStr)

    return date?.time ?: throw IllegalArgumentException("Date invalide")
}

fun addEventToCalendar(context: Context, event: Evenement) {
    val startMillis = dateToMillis(event.datetimeStart)
    var endMillis = dateToMillis(event.datetimeEnd)

    // A zero-length event is stretched to one hour (60 × 60 × 1000 = 3 600 000 ms), so the
    // calendar gets a real time span.
    if (endMillis == startMillis) {
        endMillis += 60 * 60 * 1000
    }

    val intent = Intent(Intent.ACTION_INSERT).apply {
        data = CalendarContract.Events.CONTENT_URI
        putExtra(CalendarContract.Events.TITLE, event.title)
        putExtra(CalendarContract.Events.EVENT_LOCATION, event.location)
        putExtra(CalendarContract.Events.DESCRIPTION, event.information)
        putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, startMillis)
        putExtra(CalendarContract.EXTRA_EVENT_END_TIME, endMillis)
        putExtra(
            CalendarContract.EXTRA_EVENT_ALL_DAY,
            endMillis == startMillis
        )
    }

    // The user confirms the event in the calendar app; if no app handles ACTION_INSERT,
    // startActivity throws ActivityNotFoundException.
    context.startActivity(intent)
}

/*
 * Holds all fields of the agenda post form in one ViewModel, shared by the fragments that get it
 * from the same activity. reset empties most fields, but sets both dates to 0 and category to
 * "zzz", unlike the defaults at construction. getInstance fills the companion's date bounds before
 * it returns the activity-scoped instance.
 */
package fr.seltavio.magouest.forms.agenda

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import fr.seltavio.magouest.toolbox.getDefaultDate
import java.io.File
import java.math.BigDecimal
import java.util.Calendar
import kotlin.properties.Delegates

class FormViewModel : ViewModel() {
    var title: String = ""
    var datetimeStart: Long = getDefaultDate(2)
    var datetimeEnd: Long = getDefaultDate(2)
    var locality: String = ""
    var category: String = ""
    var paf: BigDecimal = BigDecimal.ZERO
    var organisateur: String = ""
    var email: String = ""
    var url: String = ""
    var information: String = ""
    var visuel: File? = null
    var selectedImageUri: Uri? = null
    var selectedImageName: String = ""
    var phone1: String = ""
    var phone2: String = ""

    fun reset() {
        title = ""
        datetimeStart = 0
        datetimeEnd = 0
        locality = ""
        category = "zzz"
        paf = BigDecimal.ZERO
        organisateur = ""
        email = ""
        url = ""
        information = ""
        visuel = null
        selectedImageUri = null
        selectedImageName = ""
        phone1 = ""
        phone2 = ""
    }

    companion object {
        /**
         * Delegates.notNull throws if this is read before getInstance has assigned it.
         */
        private var datetimeMin: Long by Delegates.notNull()
        private var datetimeMax: Long by Delegates.notNull()

        fun getInstance(context: FragmentActivity): FormViewModel {
            val calendarMin = Calendar.getInstance()
            calendarMin.set(Calendar.HOUR_OF_DAY, 12)
            calendarMin.set(Calendar.MINUTE, 0)
            calendarMin.set(Calendar.SECOND, 0)
            calendarMin.set(Calendar.MILLISECOND, 0)
            // Noon two days from now: called on the 10th at 09:30, this gives the 12th at
            // 12:00:00.000.
            calendarMin.add(Calendar.DAY_OF_YEAR, 2)
            datetimeMin = calendarMin.timeInMillis
            // Works on the same Calendar, so the maximum is three months after the minimum, at the
            // same noon time.
            calendarMin.add(Calendar.MONTH, 3)
            datetimeMax = calendarMin.timeInMillis

            return ViewModelProvider(context)[FormViewModel::class.java]
        }
    }
}

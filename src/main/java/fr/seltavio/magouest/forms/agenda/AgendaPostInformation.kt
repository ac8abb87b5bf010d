/*
 * Collects the title, place, start and end date-times and category of an agenda post, and writes
 * each value into a FormViewModel shared with the host activity. Text fields store their text, or
 * an empty string when FormValidation.required rejects it. Each date field opens a two-step
 * picker: the date first, then the time. Only confirming the time reports the combined epoch
 * millis back. After either date changes, the end field is checked again against the start.
 */
package fr.seltavio.magouest.forms.agenda

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.TimeFormat
import fr.seltavio.magouest.R
import fr.seltavio.magouest.databinding.AgendaPostInformationBinding
import fr.seltavio.magouest.toolbox.DateTimeUtils
import fr.seltavio.magouest.toolbox.DateValidation
import fr.seltavio.magouest.ui.FormValidation
import fr.seltavio.magouest.ui.onTextChanged
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import java.util.Calendar

class AgendaPostInformation : Fragment() {

    private lateinit var binding: AgendaPostInformationBinding
    /**
     * Scoped to the activity, so sibling fragments of the form read and write the same instance.
     */
    private val sharedViewModel: FormViewModel by activityViewModels()

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AgendaPostInformationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.titleInput.onTextChanged {
            // Storing an empty string on rejection means that clearing the field also clears the
            // stored value.
            sharedViewModel.title = if (FormValidation.required(binding.titleLayout, it)) it.toString() else ""
        }

        binding.locationInput.onTextChanged {
            sharedViewModel.locality = if (FormValidation.required(binding.locationLayout, it)) it.toString() else ""
        }

        binding.dteStartInput.setOnClickListener {
            openDateTimePicker(sharedViewModel.datetimeStart) {
                sharedViewModel.datetimeStart = it
                binding.dteStartInput.setText(DateTimeUtils.formatDateTime(it))
                // Both handlers validate on dteEndLayout, so the error always shows on the end
                // field, whichever date changed.
                DateValidation.dateAfter(binding.dteEndLayout, sharedViewModel.datetimeStart, sharedViewModel.datetimeEnd)
            }
        }

        binding.dteEndInput.setOnClickListener {
            openDateTimePicker(sharedViewModel.datetimeEnd) {
                sharedViewModel.datetimeEnd = it
                binding.dteEndInput.setText(DateTimeUtils.formatDateTime(it))
                DateValidation.dateAfter(binding.dteEndLayout, sharedViewModel.datetimeStart, sharedViewModel.datetimeEnd)
            }
        }

        binding.categoryEvent.setOnCheckedStateChangeListener { _, _ ->
            sharedViewModel.category = when (binding.categoryEvent.checkedChipId) {
                R.id.artRadio -> "art"
                R.id.spoRadio -> "spo"
                R.id.culRadio -> "culturel"
                R.id.eduRadio -> "educatif"
                R.id.musRadio -> "musical"
                R.id.relRadio -> "religieux"
                R.id.socRadio -> "soc"
                R.id.comRadio -> "com"
                else -> "zzz"
            }
        }
    }

    /**
     * With a null initial value the pickers start at the current time. One calendar is shared by
     * both listeners: the date step sets the day and the time step then overwrites the hour and
     * minute.
     */
    fun openDateTimePicker(
        initialDateTime: Long? = null, onDateTimeSelected: (Long) -> Unit
    ) {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = initialDateTime ?: System.currentTimeMillis()
        }

        val datePicker =
            MaterialDatePicker.Builder.datePicker().setTitleText("Choisir une date")
                .setSelection(calendar.timeInMillis).build()

        val timePicker = MaterialTimePicker.Builder().setTitleText("Choisir l'heure")
            .setHour(calendar.get(Calendar.HOUR_OF_DAY))
            .setMinute(calendar.get(Calendar.MINUTE))
            .setTimeFormat(TimeFormat.CLOCK_24H).build()

        datePicker.show(parentFragmentManager, "DATE_PICKER")

        // The chain reads the UTC wall clock of the selection and re-attaches it to the local
        // zone. In UTC+2, the picker's UTC midnight becomes 00:00 local on the same day instead of
        // 02:00.
        datePicker.addOnPositiveButtonClickListener { selection ->
            // La sélection est en UTC : on garde la même date et heure dans le fuseau local
            val selectedZonedDateTime = Instant.ofEpochMilli(selection)
                .atZone(ZoneId.systemDefault())
                .withZoneSameInstant(ZoneOffset.UTC)
                .toLocalDateTime()
                .atZone(ZoneId.systemDefault())

            calendar.timeInMillis = selectedZonedDateTime.toInstant().toEpochMilli()

            // The time picker opens only after the date is confirmed, so cancelling the date step
            // never calls back.
            timePicker.show(parentFragmentManager, "TIME_PICKER")
        }

        timePicker.addOnPositiveButtonClickListener {
            // Only the hour and minute change, so seconds and millis stay at zero from the local
            // midnight set above.
            calendar.apply {
                set(Calendar.HOUR_OF_DAY, timePicker.hour)
                set(Calendar.MINUTE, timePicker.minute)
            }

            // Called only after both the date and the time are confirmed.
            onDateTimeSelected(calendar.timeInMillis)
        }
    }
}

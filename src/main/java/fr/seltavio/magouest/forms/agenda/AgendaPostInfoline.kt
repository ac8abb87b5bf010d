/*
 * Shows the info-line page of the agenda form, where the organiser, entry fee, two phone numbers,
 * email and link are typed. Each field's text listener validates the input and writes it into an
 * activity-scoped FormViewModel, storing an empty string when validation fails. Focus listeners on
 * the view tree scroll the scroller so that a newly focused text field comes into view.
 */
package fr.seltavio.magouest.forms.agenda

import android.content.res.Resources
import android.os.Bundle
import android.text.InputFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.google.android.material.textfield.TextInputEditText
import fr.seltavio.magouest.databinding.AgendaPostInfolineBinding
import fr.seltavio.magouest.toolbox.CurrencyEditTextFilter
import fr.seltavio.magouest.ui.FormValidation
import fr.seltavio.magouest.ui.onTextChanged

class AgendaPostInfoline : Fragment() {

    private lateinit var binding: AgendaPostInfolineBinding
    /**
     * Scoped to the activity, so every page fragment of the pager reads and writes the same
     * instance, and entries outlive page swipes.
     */
    private val sharedViewModel: FormViewModel by activityViewModels()

    // Converts a dp value to pixels using the system display density
    val Int.dp: Int
        get() = (this * Resources.getSystem().displayMetrics.density).toInt()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = AgendaPostInfolineBinding.inflate(inflater, container, false)
        // Only text fields trigger scrolling; posting to the scroller defers reading positions
        // until the focus change has been handled.
        binding.root.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus is TextInputEditText) {
                binding.screwller.post {
                    // Leaves 32 dp of space above the focused field. For example, at density 2.0,
                    // a field 400 px down the scroll content scrolls to 336.
                    val location = IntArray(2).also { newFocus.getLocationOnScreen(it) }
                    val origin = IntArray(2).also { binding.screwller.getLocationOnScreen(it) }
                    binding.screwller.smoothScrollTo(0, location[1] - origin[1] + binding.screwller.scrollY - 32.dp)
                }
            }
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers a second focus listener, which targets the field's exact offset with no
        // margin.
        binding.screwller.viewTreeObserver.addOnGlobalFocusChangeListener { _, newFocus ->
            if (newFocus is TextInputEditText) {
                binding.screwller.post {
                    val location = IntArray(2)
                    newFocus.getLocationOnScreen(location)
                    val origin = IntArray(2)
                    binding.screwller.getLocationOnScreen(origin)
                    // The field's offset in the scroll content: its screen Y less the scroller's,
                    // plus the current scroll. It is clamped at 0, so the scroll target is never
                    // negative.
                    val scrollToY = location[1] - origin[1] + binding.screwller.scrollY
                    binding.screwller.smoothScrollTo(0, scrollToY.coerceAtLeast(0))
                }
            }
        }

        // The view model keeps the text only while FormValidation.required accepts it against
        // orgLayout; otherwise it gets an empty string.
        binding.orgaInput.onTextChanged {
            sharedViewModel.organisateur = if (FormValidation.required(binding.orgLayout, it)) {
                it.toString()
            } else ""
        }

        // Keystrokes pass through CurrencyEditTextFilter before they reach the text, and the
        // result of pafParse is stored as returned, without the empty-string fallback the other
        // fields use.
        binding.pafInput.filters = arrayOf<InputFilter>(CurrencyEditTextFilter())
        binding.pafInput.onTextChanged { str ->
            sharedViewModel.paf = FormValidation.pafParse(str.toString())
        }

        // Each phone number is validated against its own layout, so an invalid number clears only
        // its own entry.
        binding.phone1Input.onTextChanged {
            sharedViewModel.phone1 =
                if (FormValidation.phone(binding.phone1Layout, it)) it.toString() else ""
        }

        binding.phone2Input.onTextChanged {
            sharedViewModel.phone2 =
                if (FormValidation.phone(binding.phone2Layout, it)) it.toString() else ""
        }

        binding.emailInput.onTextChanged {
            sharedViewModel.email = if (FormValidation.email(binding.emailLayout, it)) {
                it.toString()
            } else ""
        }

        // The link follows the same pattern: only text accepted by FormValidation.urlLink is
        // stored.
        binding.urlInput.onTextChanged {
            sharedViewModel.url = if (FormValidation.urlLink(binding.urlLayout, it)) {
                it.toString()
            } else ""
        }
    }
}

package fr.seltavio.magouest.toolbox

import android.text.InputFilter
import android.text.Spanned
import java.util.regex.Pattern

class CurrencyEditTextFilter : InputFilter {
    /**
     * Accepts "0", "12", "12." and "12.5". Rejects a leading zero such as "05" and a third
     * decimal.
     */
    private val pattern: Pattern = Pattern.compile("^([1-9]\\d*|0)(\\.\\d{0,2})?$")

    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // The new text replaces the edited range of the existing content, e.g. "12.3" + "4" at the
        // end gives "12.34", which is kept, while "12.345" is refused.
        val input = dest.replaceRange(dstart, dend, source.subSequence(start, end)).toString()
        val matcher = pattern.matcher(input)
        return if (!matcher.matches())
            "" // Refuser la saisie
        else
            null // Accepter la saisie
    }
}

/*
 * Checks date fields for a form. Each check sets or clears the error on the given TextInputLayout
 * and returns whether the value passed, so callers can combine the results.
 */
package fr.seltavio.magouest.toolbox

import com.google.android.material.textfield.TextInputLayout

object DateValidation {
    fun requiredDate(
        layout: TextInputLayout,
        value: Long?,
        message: String = "Date obligatoire"
    ): Boolean {
        // Zero or a negative timestamp counts as missing, the same as null.
        return if (value != null && value > 0) {
            layout.error = null
            true
        } else {
            layout.error = message
            false
        }
    }

    fun dateAfter(
        layout: TextInputLayout,
        start: Long,
        end: Long,
        message: String = "La fin doit être après le début"
    ): Boolean {
        // Equal start and end pass; only an end strictly earlier than the start is refused.
        return if (end < start) {
            layout.error = message
            false
        } else {
            layout.error = null
            true
        }
    }
}

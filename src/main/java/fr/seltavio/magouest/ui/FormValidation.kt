package fr.seltavio.magouest.ui

import android.util.Patterns
import com.google.android.material.textfield.TextInputLayout
import java.math.BigDecimal

object FormValidation {
    private val phonePattern = Regex("^(0|\\+33)[1-9]\\d{8}$")

    private fun check(layout: TextInputLayout, valid: Boolean, message: String): Boolean {
        layout.error = if (valid) null else message
        return valid
    }

    fun required(
        layout: TextInputLayout,
        text: CharSequence?,
        message: String = "Champ obligatoire"
    ): Boolean {
        // Blank text, spaces only, counts as missing.
        return check(layout, !text.isNullOrBlank(), message)
    }

    /**
     * Empty passes: the agenda e-mail is optional, and the sign-in screen blocks empty fields
     * when sending.
     */
    fun email(
        layout: TextInputLayout,
        text: CharSequence?,
        message: String = "Adresse e-mail invalide"
    ): Boolean {
        return check(layout, text.isNullOrEmpty() || Patterns.EMAIL_ADDRESS.matcher(text).matches(), message)
    }

    fun password(
        layout: TextInputLayout,
        text: CharSequence?,
        message: String = "8 caractères minimum"
    ): Boolean {
        return check(layout, text != null && text.length >= 8, message)
    }

    /**
     * Empty passes. Otherwise a French number: 0 or +33, then nine digits, with spaces or dots
     * allowed, e.g. "06 12 34 56 78" or "+33.6.12.34.56.78".
     */
    fun phone(
        layout: TextInputLayout,
        text: CharSequence?,
        message: String = "Numéro de téléphone invalide"
    ): Boolean {
        val number = text?.toString()?.replace(" ", "")?.replace(".", "")
        return check(layout, number.isNullOrEmpty() || phonePattern.matches(number), message)
    }

    /**
     * Empty passes.
     */
    fun urlLink(
        layout: TextInputLayout,
        text: CharSequence?,
        message: String = "Adresse web invalide"
    ): Boolean {
        return check(layout, text.isNullOrEmpty() || Patterns.WEB_URL.matcher(text).matches(), message)
    }

    /**
     * Empty or unreadable text gives zero; "12." gives 12 and "12.5" gives 12.5.
     */
    fun pafParse(text: String): BigDecimal {
        return text.toBigDecimalOrNull() ?: BigDecimal.ZERO
    }
}

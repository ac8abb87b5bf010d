/*
 * Small shared helpers: a default timestamp for date pickers, toasts that can be called from any
 * thread, building a worker result, and mapping category codes to color resources.
 */
package fr.seltavio.magouest.toolbox

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.widget.Toast
import androidx.work.Data
import fr.seltavio.magouest.R
import java.util.Calendar

/**
 * Gives local noon of today shifted by addDay days. For example, addDay = 1 gives tomorrow at
 * 12:00:00.000, and a negative value goes back in time.
 */
fun getDefaultDate(addDay: Int = 0): Long {
    val cal = Calendar.getInstance().apply {
        add(Calendar.DAY_OF_YEAR, addDay)
        set(Calendar.HOUR_OF_DAY, 12)
        set(Calendar.MINUTE, 0)
        set(Calendar.SECOND, 0)
        set(Calendar.MILLISECOND, 0)
    }
    return cal.timeInMillis
}

fun showMessage(context: Context, messageResId: Int) {
    // Posting to the main looper lets background workers call this, since the toast is then built
    // and shown on the main thread.
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(
            context,
            context.getString(messageResId),
            Toast.LENGTH_SHORT
        ).show()
    }
}

fun showMessage(context: Context, message: String) {
    Handler(Looper.getMainLooper()).post {
        Toast.makeText(
            context,
            message,
            Toast.LENGTH_SHORT
        ).show()
    }
}

/**
 * Wraps the message under the key "message", for use as a worker's output Data.
 */
fun createOutputData(message: String): Data {
    val resultData = Data.Builder()
    resultData.putString("message", message)
    return resultData.build()
}

/**
 * Returns a color resource id, not a color value, so callers must resolve it. Unknown codes fall
 * back to colorPrimary.
 */
fun getCategoryBackgroundColor(category: String): Int {
    return when (category) {
        "zzz" -> R.color.colorZzz
        "actu" -> R.color.colorComActu
        "arts" -> R.color.colorCulArt
        "cqfd" -> R.color.colorSpoCQ
        "past" -> R.color.colorEduPast
        "port" -> R.color.colorArtPort
        "seco" -> R.color.colorSocSeco
        "tals" -> R.color.colorMuzTal
        "tech" -> R.color.colorProTech
        "trad" -> R.color.colorRelTrad
        else -> R.color.colorPrimary
    }
}

/**
 * Uses a different code set from getCategoryBackgroundColor; only "zzz" appears in both. Unknown
 * codes fall back to colorSecondary.
 */
fun getEventCategoryColor(category: String): Int {
    return when (category) {
        "art" -> R.color.colorArtPort
        "com" -> R.color.colorComActu
        "cul" -> R.color.colorCulArt
        "edu" -> R.color.colorEduPast
        "muz" -> R.color.colorMuzTal
        "pro" -> R.color.colorProTech
        "rec" -> R.color.colorRec
        "rel" -> R.color.colorRelTrad
        "soc" -> R.color.colorSocSeco
        "spo" -> R.color.colorSpoCQ
        "zzz" -> R.color.colorZzz
        else -> R.color.colorSecondary
    }
}

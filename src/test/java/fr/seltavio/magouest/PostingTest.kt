package fr.seltavio.magouest

import android.app.Activity
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.os.ParcelFileDescriptor
import android.provider.OpenableColumns
import android.view.View
import android.widget.EditText
import androidx.viewpager2.widget.ViewPager2
import androidx.work.Data
import androidx.work.ListenableWorker
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.workDataOf
import com.google.android.material.datepicker.MaterialDatePicker
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import fr.seltavio.magouest.api.OTPWorker
import fr.seltavio.magouest.api.UserWorker
import fr.seltavio.magouest.forms.agenda.AgendaPostFragment
import fr.seltavio.magouest.forms.agenda.AgendaPostInformation
import fr.seltavio.magouest.forms.agenda.FormViewModel
import fr.seltavio.magouest.forms.magouest.MagouestPostFragment
import fr.seltavio.magouest.toolbox.TokenManager
import fr.seltavio.magouest.toolbox.getDefaultDate
import java.io.File
import java.math.BigDecimal
import java.time.Instant
import java.time.ZoneId
import java.time.ZoneOffset
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.ApiStandIn

private fun bytes(kb: Int) = ByteArray(kb * 1024) { (it % 251).toByte() }

/** Posting an event and an article, and the rules of both forms. */
@RunWith(RobolectricTestRunner::class)
class PostingTest {
    @get:Rule val tmp = TemporaryFolder()
    private val app get() = RuntimeEnvironment.getApplication()
    private val defaultDir = ApiStandIn.submissionsDir

    /** What the pickers offer: content://picked/<name>?kb=<size>&type=<MIME type>. */
    class Picked : ContentProvider() {
        companion object { val openedOn = mutableListOf<Thread>() }
        private fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)
            .apply { writeBytes(bytes(uri.getQueryParameter("kb")!!.toInt())) }
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME, OpenableColumns.SIZE))
                .apply { addRow(arrayOf(uri.lastPathSegment, file(uri).length())) }
        override fun getType(uri: Uri) = uri.getQueryParameter("type")
        override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
            ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.MODE_READ_ONLY).also { openedOn += Thread.currentThread() }
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    }

    @After fun restore() { ApiStandIn.submissionsDir = defaultDir }

    /** Home, then signed in (null: through the app's sign-in workers) and the add button tapped. */
    private fun open(token: String?, agenda: Boolean): CdoActivity {
        val a = Host.launch()
        Robolectric.buildContentProvider(Picked::class.java).create(ProviderInfo().apply { authority = "picked" })
        ApiStandIn.submissionsDir = tmp.root
        val tokens = TokenManager.getInstance(app)
        if (token != null) runBlocking { tokens.saveUserToken(token, System.currentTimeMillis() + 3_600_000) }
        else {
            runBlocking { tokens.clearTokens() }
            work<UserWorker>(workDataOf("email" to "lecteur@magouest.test", "password" to "Secret123!"))
            work<OTPWorker>(workDataOf("OTP" to ApiStandIn.lastOtp))
            assertTrue(runBlocking { tokens.getUserToken() } != null)
        }
        if (agenda) a.tap(a.binding.actionAgenda.id)
        a.tap(a.binding.actionAdd.id)
        Host.waitUntil("form") { Host.current(a).let { it is AgendaPostFragment || it is MagouestPostFragment } }
        return a
    }

    private inline fun <reified W : ListenableWorker> work(data: Data) {
        val request = OneTimeWorkRequestBuilder<W>().setInputData(data).build()
        WorkManager.getInstance(app).enqueue(request)
        Host.waitUntil(W::class.java.simpleName) {
            WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state?.isFinished == true
        }
    }

    private fun CdoActivity.tap(id: Int) { findViewById<View>(id).performClick(); Host.idle() }

    private fun CdoActivity.type(id: Int, text: String) {
        Host.waitUntil("field $id") { findViewById<View>(id)?.isShown == true }
        findViewById<EditText>(id).setText(text)
        Host.idle()
    }

    private fun View.screenY() = IntArray(2).also { getLocationOnScreen(it) }[1]

    private fun CdoActivity.error(id: Int) = findViewById<TextInputLayout>(id).error?.toString()

    private fun CdoActivity.page(n: Int) {
        val pager = findViewById<ViewPager2>(R.id.formulaire)
        while (pager.currentItem != n) tap(if (pager.currentItem < n) R.id.buttonNext else R.id.buttonPrevious)
    }

    /** Picks a file through the GetContent contract; returns the message shown, if any. */
    private fun CdoActivity.pick(button: Int, name: String, kb: Int, type: String? = null): String? {
        ShadowToast.reset()
        tap(button)
        val started = shadowOf(this).nextStartedActivityForResult
        val uri = Uri.parse("content://picked/$name?kb=$kb" + (type?.let { "&type=$it" } ?: ""))
        shadowOf(this).receiveResult(started.intent, Activity.RESULT_OK, Intent().setData(uri))
        Host.idle()
        return ShadowToast.getTextOfLatestToast()
    }

    /** Drives the date picker (kept) then the time picker (set to hour) of a date field. */
    private fun CdoActivity.pickTime(input: Int, hour: Int) {
        tap(input)
        val pickers = Host.current(this)!!.childFragmentManager // the form's pages hold them
        val date = pickers.findFragmentByTag("DATE_PICKER") as MaterialDatePicker<*>
        date.requireDialog().findViewById<View>(com.google.android.material.R.id.confirm_button).performClick()
        Host.idle()
        val time = pickers.findFragmentByTag("TIME_PICKER") as MaterialTimePicker
        time.hour = hour
        time.requireDialog().findViewById<View>(com.google.android.material.R.id.material_timepicker_ok_button).performClick()
        Host.idle()
    }

    private fun CdoActivity.send(): String {
        ShadowToast.reset()
        tap(R.id.sendButton)
        Host.waitUntil("message") { ShadowToast.getTextOfLatestToast() != null }
        return ShadowToast.getTextOfLatestToast()
    }

    private fun stored(): JsonObject? = tmp.root.listFiles()?.singleOrNull()
        ?.let { JsonParser.parseString(File(it, "fields.json").readText()).asJsonObject }

    private fun storedFile(s: JsonObject, part: String) =
        File(tmp.root.listFiles()!!.single(), s["files"].asJsonObject[part].asString).readBytes()

    @Test
    fun postsEvent() {
        val a = open(null, agenda = true)
        a.type(R.id.titleInput, "Fest-noz du port")
        a.type(R.id.locationInput, "Douarnenez")
        a.tap(R.id.musRadio)
        a.pickTime(R.id.dteEndInput, 14)
        a.page(1)
        a.type(R.id.infoInput, "Danses et musique")
        assertNull(a.pick(R.id.imageSearchButton, "affiche.png", 40))
        a.page(2)
        a.page(1) // Suivant to the last page, then Précédent
        a.findViewById<ViewPager2>(R.id.formulaire).currentItem = 2 // as a swipe does, without Suivant
        Host.idle()
        a.type(R.id.orgaInput, "Comité des fêtes")
        a.type(R.id.pafInput, "5.5")
        a.type(R.id.phone1Input, "06 12 34 56 78")
        a.type(R.id.phone2Input, "0298000000")
        a.type(R.id.emailInput, "fest@port.test")
        a.type(R.id.urlInput, "https://port.test")
        assertTrue(a.findViewById<View>(R.id.sendButton).isShown)
        assertEquals("Votre demande a été bien reçue", a.send())
        Host.waitUntil("agenda") { Host.current(a) is AgendaFragment }
        val s = stored()!!
        val start = getDefaultDate(2)
        // The picker keeps the UTC day of the start it opens on, at the hour chosen in local time.
        val end = Instant.ofEpochMilli(start).atOffset(ZoneOffset.UTC).toLocalDate().atTime(14, 0)
            .atZone(ZoneId.systemDefault()).toEpochSecond()
        mapOf("type" to "evenement", "title" to "Fest-noz du port", "datetimeStart" to "${start / 1000}", "datetimeEnd" to "$end",
            "locality" to "Douarnenez", "category" to "musical", "information" to "Danses et musique",
            "organisateur" to "Comité des fêtes", "paf" to "5.5", "phones" to "06 12 34 56 78-0298000000",
            "email" to "fest@port.test", "url" to "https://port.test"
        ).forEach { (k, v) -> assertEquals(k, v, s[k].asString) }
        assertArrayEquals(bytes(40), storedFile(s, "visuelFile"))
    }

    @Test
    fun postsArticle() {
        val a = open(null, agenda = false)
        a.type(R.id.titleInput, "Le port en hiver")
        a.type(R.id.authorEditText, "Anna")
        assertNull(a.pick(R.id.fileSearchButton, "article.pdf", 30, "application/pdf"))
        assertNull(a.pick(R.id.imageSearchButton, "photo.jpg", 20))
        Picked.openedOn.clear()
        assertEquals("Votre demande a été bien reçue", a.send())
        assertTrue("files read off the main thread", Picked.openedOn.isNotEmpty() && Looper.getMainLooper().thread !in Picked.openedOn)
        Host.waitUntil("magazine") { Host.current(a) is MagouestFragment }
        val s = stored()!!
        assertEquals(listOf("article", "Le port en hiver", "Anna"), listOf("type", "title", "author").map { s[it].asString })
        assertArrayEquals(bytes(30), storedFile(s, "articleFile"))
        assertArrayEquals(bytes(20), storedFile(s, "visuelFile"))
    }

    private fun CdoActivity.check(input: Int, layout: Int, bad: String, message: String, good: String, value: () -> String) {
        type(input, bad)
        assertEquals(message, error(layout))
        assertEquals("", value())
        type(input, good)
        assertNull(error(layout))
        assertEquals(good, value())
    }

    @Test
    fun eventFormRules() {
        val a = open("bad", agenda = true)
        val form = FormViewModel.getInstance(a)
        val missing = app.getString(R.string.prompt_missings)
        a.type(R.id.titleInput, "Fest-noz")
        a.type(R.id.locationInput, "Brest")
        a.tap(R.id.culRadio)
        a.pickTime(R.id.dteEndInput, 11)
        assertEquals("La fin doit être après le début", a.error(R.id.dteEndLayout))
        a.page(1)
        a.type(R.id.infoInput, "Danses")
        assertEquals("Format non autorisé", a.pick(R.id.imageSearchButton, "anim.gif", 1))
        assertEquals("Fichier trop volumineux", a.pick(R.id.imageSearchButton, "grande.webp", 2049))
        assertEquals(View.GONE, a.findViewById<View>(R.id.selectedImageView).visibility)
        a.page(2)
        val paf = a.findViewById<EditText>(R.id.pafInput)
        "05.255".forEach { paf.append("$it") }
        assertEquals("0.25", paf.text.toString())
        assertEquals(BigDecimal("0.25"), form.paf)
        paf.text.insert(0, "1") // typed before the amount
        assertEquals("10.25", paf.text.toString())
        paf.text.replace(0, 2, "0") // "10" selected and replaced
        assertEquals("0.25", paf.text.toString())
        paf.text.insert(0, "0")
        assertEquals("0.25", paf.text.toString())
        val scroller = a.findViewById<View>(R.id.screwller)
        for (id in listOf(R.id.orgaInput, R.id.phone1Input)) {
            val field = a.findViewById<View>(id).apply { requestFocus() }
            Host.idle()
            val top = field.screenY() - scroller.screenY()
            assertTrue("field $id shown at $top", top >= 0 && top + field.height <= scroller.height)
        }
        a.type(R.id.pafInput, "")
        assertEquals(BigDecimal.ZERO, form.paf)
        a.check(R.id.phone1Input, R.id.phone1Layout, "06 12 34", "Numéro de téléphone invalide", "+33.6.12.34.56.78") { form.phone1 }
        a.check(R.id.emailInput, R.id.emailLayout, "fest@port", "Adresse e-mail invalide", "fest@port.test") { form.email }
        a.check(R.id.urlInput, R.id.urlLayout, "port test", "Adresse web invalide", "https://port.test/fest") { form.url }
        assertEquals(missing, a.send())
        a.page(0)
        a.pickTime(R.id.dteStartInput, 10)
        assertNull(a.error(R.id.dteEndLayout))
        a.type(R.id.titleInput, "  ")
        assertEquals("Champ obligatoire", a.error(R.id.titleLayout))
        a.page(2)
        assertEquals(missing, a.send())
        a.page(0)
        a.type(R.id.titleInput, "Fest-noz")
        a.page(2)
        // The stand-in refuses the token: five attempts 500 ms apart, then the failure.
        val begin = System.currentTimeMillis()
        assertEquals("Un problème empêche le traitement. Réessayez ultérieurement", a.send())
        assertTrue("5 attempts", System.currentTimeMillis() - begin >= 2500)
        assertNull(stored())
        a.tap(a.binding.actionMagouest.id)
        assertTrue(Host.current(a) is MagouestFragment)
        assertTrue(a.supportFragmentManager.fragments.none { it is AgendaPostInformation })
    }

    @Test
    fun articleFormRules() {
        val a = open("bad", agenda = false)
        a.type(R.id.titleInput, "Le port")
        a.type(R.id.authorEditText, "Anna")
        assertEquals("Type MIME non autorisé", a.pick(R.id.fileSearchButton, "photo.png", 1, "image/png"))
        assertEquals("Format non autorisé", a.pick(R.id.fileSearchButton, "notes.md", 1, "text/plain"))
        assertEquals("Fichier trop volumineux", a.pick(R.id.fileSearchButton, "notes.txt", 513, "text/plain"))
        assertEquals(View.GONE, a.findViewById<View>(R.id.selectedFileView).visibility)
        assertEquals(app.getString(R.string.prompt_missings), a.send())
        assertNull(stored())
        a.tap(a.binding.actionAgenda.id)
        assertTrue(Host.current(a) is AgendaFragment)
    }
}

package fr.seltavio.magouest

import android.content.Intent
import android.net.ConnectivityManager
import android.provider.CalendarContract
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import androidx.work.impl.WorkManagerImpl
import com.google.android.material.tabs.TabLayout
import fr.seltavio.magouest.api.CdoWorker
import fr.seltavio.magouest.api.LastUpdate
import fr.seltavio.magouest.api.LastUpdateDatabase
import fr.seltavio.magouest.api.agenda.EvenementDatabase
import fr.seltavio.magouest.api.magouest.ArticleDatabase
import fr.seltavio.magouest.toolbox.FloatingMenuOverlay
import fr.seltavio.magouest.toolbox.TokenManager
import fr.seltavio.magouest.toolbox.getCategoryBackgroundColor
import fr.seltavio.magouest.toolbox.getEventCategoryColor
import fr.seltavio.magouest.toolbox.saveImageLocally
import java.time.Duration
import java.time.LocalDate
import java.time.LocalDateTime
import java.time.ZoneId
import java.util.concurrent.CountDownLatch
import kotlin.concurrent.thread
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import standin.AndroidKeyStoreStandIn
import standin.ApiStandIn

@RunWith(RobolectricTestRunner::class)
class ReadingJobsTest {
    private val app = RuntimeEnvironment.getApplication()
    private val tokens = TokenManager.getInstance(app)
    private val lastUpdates = LastUpdateDatabase.getInstance(app)
    private val dao = lastUpdates.lastupdateDao()
    private val parts = listOf("articles", "evenements")

    @After
    fun signedOut() = io { tokens.clearTokens() }

    private fun <T> io(block: suspend () -> T) = runBlocking(Dispatchers.IO) { block() }
    private fun articles() = io { ArticleDatabase.getInstance(app).articleDao().getAllItems().first() }
    private fun events() = EvenementDatabase.getInstance(app).evenementDao().getAllItems().await()
    private fun midnight() = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli()
    private fun emptyRoom() = io { ArticleDatabase.getInstance(app).articleDao().cleanArticles(); EvenementDatabase.getInstance(app).evenementDao().deleteAll() }
    private fun color(res: Int) = ContextCompat.getColor(app, res)
    private fun tint(view: View) = view.backgroundTintList!!.defaultColor
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()
    private fun CdoActivity.started() = shadowOf(this).nextStartedActivity.let { it.action to it.dataString }

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        val observer = Observer<T> { value = it }.also(::observeForever)
        Host.waitUntil("data") { value != null }
        return value!!.also { removeObserver(observer) }
    }

    private fun CdoActivity.magazine(): MagouestFragment {
        Host.waitUntil("magazine") { (Host.current(this) as? MagouestFragment)?.isUiInitialized == true }
        return Host.current(this) as MagouestFragment
    }

    private fun CdoActivity.agendaCard(position: Int): View {
        Host.waitUntil("agenda") { (Host.current(this)?.view as? RecyclerView)?.adapter?.itemCount == 4 }
        val list = (Host.current(this)!!.view as RecyclerView).apply { scrollToPosition(position) }
        Host.idle()
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    private fun CdoActivity.openEvent(position: Int): View {
        agendaCard(position).findViewById<View>(R.id.itemDetail).performClick()
        Host.idle()
        return (Host.current(this) as MagouestEventFragment).requireView()
    }

    @Test
    fun syncFillsRoomAndShowsMagazine() {
        emptyRoom()
        val activity = Host.launch()
        assertEquals(6 to 4, articles().size to events().size)
        assertEquals(listOf(midnight(), midnight()), io { parts.map { dao.getLastUpdate(it)?.lastUpdate } })
        activity.magazine()
    }

    @Test
    fun magazineFillsFocusSlotsAndList() {
        val activity = Host.launch()
        val a = articles()
        with(activity.magazine().binding) {
            assertEquals(a.take(3).flatMap { listOf(it.title, it.category) },
                listOf(focusTitle, focusCategory, uneTitle, uneCategory, deuxTitle, deuxCategory).map { it.text.toString() })
            assertEquals(listOf(R.color.colorComActu, R.color.colorArtPort, R.color.colorMuzTal).map(::color),
                listOf(focusCategory, uneCategory, deuxCategory).map(::tint))
            assertEquals(3, recyclerViewItems.adapter!!.itemCount)
            val card = recyclerViewItems.findViewHolderForAdapterPosition(0)!!.itemView
            assertEquals(a[3].title, card.text(R.id.itemTitle))
            assertEquals(color(R.color.colorRelTrad), tint(card.findViewById(R.id.itemCategory)))
            card.performClick()
        }
        Host.idle()
        assertEquals(a[3].title, (Host.current(activity) as MagouestArticleFragment).requireView().text(R.id.itemTitle))
    }

    @Test
    fun articleShowsFieldsAndKeepFlips() {
        val activity = Host.launch()
        activity.magazine().binding.lire.performClick()
        Host.idle()
        val view = (Host.current(activity) as MagouestArticleFragment).requireView()
        val a = articles()[0]
        assertTrue(Host.texts(view).containsAll(listOf(a.title, a.category, a.information, a.author, a.content, a.linkText)))
        view.findViewById<View>(R.id.itemLink).performClick()
        assertEquals(Intent.ACTION_VIEW to a.link, activity.started())
        val keep = view.findViewById<View>(R.id.itemKeep)
        keep.performClick()
        Host.waitUntil("kept") { articles()[0].keepIt }
        keep.performClick()
        Host.waitUntil("not kept") { !articles()[0].keepIt }
        // Leaving the screen while the write is held up: the write lands and nothing crashes
        var crash: Throwable? = null
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> crash = e }
        val held = CountDownLatch(1)
        val release = CountDownLatch(1)
        thread { ArticleDatabase.getInstance(app).runInTransaction { held.countDown(); release.await() } }
        held.await()
        keep.performClick()
        activity.onBackPressedDispatcher.onBackPressed()
        Host.idle()
        release.countDown()
        Host.waitUntil("kept after leaving") { articles()[0].keepIt }
        Thread.sleep(300)
        Thread.setDefaultUncaughtExceptionHandler(handler)
        assertEquals(null, crash)
    }

    @Test
    fun agendaCardsFollowDaoOrder() {
        val activity = Host.launch()
        activity.binding.actionAgenda.performClick()
        assertEquals(events().map { it.title }, (0 until 4).map { activity.agendaCard(it).text(R.id.itemTitle) })
        val first = activity.agendaCard(0)
        val label = if (LocalDate.of(2027, 3, 6).isAfter(LocalDate.now())) "Sam. 06 mars" else "Aujourd'hui"
        assertEquals(listOf(label, "Vannes", "En ligne"),
            listOf(first.text(R.id.itemDteref), first.text(R.id.itemCommune), activity.agendaCard(1).text(R.id.itemCommune)))
        assertEquals(color(R.color.colorMuzTal), tint(first.findViewById(R.id.itemCategory)))
        // An event of the next month comes after those of March, though its day number is smaller
        val april = events()[0].copy(reference = "e5", datetimeStart = "01.04.2027 09:00")
        io { EvenementDatabase.getInstance(app).evenementDao().insertAll(listOf(april)) }
        assertEquals("e5", events().last().reference)
    }

    @Test
    fun eventButtonsStartTheirIntents() {
        val activity = Host.launch()
        activity.binding.actionAgenda.performClick()
        var view = activity.openEvent(0)
        val e = events()[0]
        assertTrue(Host.texts(view).containsAll(listOf(e.title, e.category, e.dteref, e.paf, e.location, e.address,
            e.information, "Organisé par ${e.organisateur}", "Vannes")))
        fun tap(id: Int) = view.findViewById<View>(id).performClick().let { shadowOf(activity).nextStartedActivity }
        assertEquals(Intent.ACTION_VIEW to e.link, tap(R.id.itemLink).let { it.action to it.dataString })
        assertTrue(tap(R.id.itemMap).dataString!!.startsWith("geo:47.6559,-2.7603"))
        val keep = tap(R.id.itemKeep)
        fun millis(h: Int) = LocalDateTime.of(2027, 3, 6, h, 30).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli()
        assertEquals(listOf(Intent.ACTION_INSERT, CalendarContract.Events.CONTENT_URI, millis(20), millis(23)),
            listOf(keep.action, keep.data, keep.getLongExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, 0),
                keep.getLongExtra(CalendarContract.EXTRA_EVENT_END_TIME, 0)))
        activity.onBackPressedDispatcher.onBackPressed()
        view = activity.openEvent(2)
        assertEquals(listOf("tel:0298000001", "tel:0698000002", "mailto:bourse@example.org"),
            listOf(R.id.itemPhone1, R.id.itemPhone2, R.id.itemEmail).map { tap(it).dataString })
        shadowOf(app).checkActivities(true)
        view.findViewById<View>(R.id.itemEmail).performClick()
        assertEquals("Aucune application de messagerie installée", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun infosTabsShowTheirPages() {
        val activity = Host.launch()
        activity.binding.itemInfo.performClick()
        Host.idle()
        val tabs = activity.findViewById<TabLayout>(R.id.tabLayout)
        assertEquals(listOf("Infos", "Magazine", "Agenda"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })
        listOf(CdoInfoFragment::class, MagouestInfoFragment::class, AgendaInfoFragment::class).forEachIndexed { i, page ->
            tabs.getTabAt(i)!!.view.performClick()
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            assertEquals(page, activity.supportFragmentManager.fragments.single { it.isResumed && it !is InfosFragment }::class)
        }
    }

    @Test
    fun galleryOpensInBrowser() {
        val activity = Host.launch()
        activity.binding.actionGalerie.performClick()
        assertEquals(Intent.ACTION_VIEW to "https://galerie-site.example/galerie/nomade", activity.started())
    }

    @Test
    fun overlayHidesOnTouchAndLetsItThrough() {
        val activity = Host.launch()
        val overlay = FloatingMenuOverlay(activity)
        assertEquals(View.GONE, overlay.visibility)
        activity.findViewById<ViewGroup>(android.R.id.content).addView(overlay, -1, -1)
        overlay.visibility = View.VISIBLE
        Host.idle()
        val xy = IntArray(2).also { activity.binding.actionAgenda.getLocationInWindow(it) }
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP))
            activity.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, xy[0] + 5f, xy[1] + 5f, 0))
        Host.idle()
        assertEquals(View.GONE, overlay.visibility)
        assertTrue(Host.current(activity) is AgendaFragment)
    }

    // Rules the jobs rest on
    private fun sync(): WorkInfo.State? {
        val request = OneTimeWorkRequestBuilder<CdoWorker>().build()
        WorkManager.getInstance(app).enqueueUniqueWork("cdo_sync", ExistingWorkPolicy.REPLACE, request)
        val state = { WorkManager.getInstance(app).getWorkInfoById(request.id).get()?.state }
        Host.waitUntil("sync") { state()?.isFinished == true }
        return state()
    }

    @Test
    fun syncSkipsWhatIsDoneTodayAndLeavesFailedPartsDue() {
        ApiStandIn.start()
        AndroidKeyStoreStandIn.register()
        emptyRoom()
        io { tokens.clearTokens(); parts.forEach { dao.updateLastUpdate(LastUpdate(it, midnight())) } }
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        assertEquals(listOf(0, 0, null), listOf(articles().size, events().size, io { tokens.getToken() }))
        io { dao.updateLastUpdate(LastUpdate("evenements", midnight() - 60_000)) }
        val cm = WorkManagerImpl.getInstance(app).applicationContext.getSystemService(ConnectivityManager::class.java)
        val callbacks = shadowOf(cm).networkCallbacks.size
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        assertEquals(0 to 4, articles().size to events().size)
        // The run's network callback is gone once the run is over
        assertEquals(callbacks, shadowOf(cm).networkCallbacks.size)
        io { lastUpdates.clearAllTables(); tokens.saveToken("bad", System.currentTimeMillis() + 3_600_000) }
        assertEquals(WorkInfo.State.SUCCEEDED, sync())
        assertEquals(listOf(null, null), io { parts.map { dao.getLastUpdate(it) } })
        assertEquals(0 to 4, articles().size to events().size)
        // An image whose server can't be reached fails the download instead of passing for saved
        assertTrue(io { runCatching { saveImageLocally(app, "http://127.0.0.1:1/a1.png", "a_x") }.isFailure })
    }

    @Test
    fun dayCheckHtmlAndColourFallbacks() {
        val params = WorkerParameters::class.java.constructors.single()
            .newInstance(null, null, emptyList<String>(), null, 0, 0, *arrayOfNulls(6))
        val worker = CdoWorker(app, params as WorkerParameters)
        assertFalse(worker.isToday(null))
        assertTrue(worker.isToday(midnight()))
        assertFalse(worker.isToday(midnight() - 60_000))
        assertEquals("", worker.parseHtmlSafe(null))
        assertEquals("a &amp; b", worker.parseHtmlSafe("a &amp; b"))
        assertEquals("un & deux\ntrois", worker.parseHtmlSafe("<p>un &amp; deux<br>trois</p>").trim())
        assertEquals(R.color.colorPrimary to R.color.colorSecondary, getCategoryBackgroundColor("inconnu") to getEventCategoryColor("inconnu"))
    }
}

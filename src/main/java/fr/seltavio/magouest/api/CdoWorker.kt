/*
 * Runs a background job that refreshes the local article and event tables at most once per
 * calendar day, publishing progress from 0 to 100 under the "progress" key. doWork checks each
 * type's stored last-update day, then checks the network and authorization, then fetches and saves
 * only the types not yet synced today. Fetching swaps each non-empty visual for a locally saved
 * image name and turns HTML fields into plain text. Saving empties a table, refills it in chunks,
 * and then records today's midnight for that type, which isToday reads on the next run.
 */
package fr.seltavio.magouest.api

import android.content.Context
import androidx.core.text.HtmlCompat
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import fr.seltavio.magouest.api.agenda.Evenement
import fr.seltavio.magouest.api.agenda.EvenementDatabase
import fr.seltavio.magouest.api.magouest.Article
import fr.seltavio.magouest.api.magouest.ArticleDatabase
import fr.seltavio.magouest.toolbox.TokenManager
import fr.seltavio.magouest.toolbox.saveImageLocally
import java.util.Calendar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class CdoWorker(
    appContext: Context,
    workerParams: WorkerParameters
) : CoroutineWorker(appContext, workerParams) {

    private val tokenManager: TokenManager by lazy {
        TokenManager.getInstance(applicationContext)
    }

    /**
     * Assigned only after the daily check passes and before the network check, so the finally
     * block has to test whether it was set.
     */
    private lateinit var networkClient: NetworkClient

    /**
     * A getter rather than a stored value, so each read asks LastUpdateDatabase for its instance
     * again.
     */
    private val lastUpdateDAO: LastUpdateDAO
        get() = LastUpdateDatabase.getInstance(applicationContext).lastupdateDao()

    override suspend fun doWork(): Result {
        val maxAttempts = 5

        // Progress bands: 20–40 fetching articles, 40–60 saving them, 60–80 fetching events,
        // 80–100 saving them.
        updateProgress(0)

        return try {
            // Vérifier si la synchronisation a déjà été effectuée aujourd'hui
            val articlesDone = isToday(getArticlesLastUpdate())
            val evenementsDone = isToday(getEvenementsLastUpdate())

            // When both types are already marked for today, the job reports 100 and succeeds
            // without touching the network.
            if (articlesDone && evenementsDone) {
                setProgressAsync(workDataOf("progress" to 100))
                return Result.success()
            }

            updateProgress(10)

            networkClient = NetworkClient(applicationContext)

            // Vérification de la connectivité réseau
            if (!networkClient.isNetworkAvailable) {
                // Si le réseau n'est pas disponible, nouvel essai tant que le nombre maximal n'est pas atteint
                return if (runAttemptCount < maxAttempts) {
                    Result.retry()
                } else {
                    Result.failure()
                }
            }

            updateProgress(15)

            val authResult = ClientAuthorization.ensureAuthorization(networkClient, tokenManager)

            // Both a failed result and a successful result that is not true end the job with no
            // retry.
            if (authResult.isFailure || authResult.getOrNull() != true) {
                // L'autorisation a échoué, mais on ne tente pas de re-essayer
                return Result.failure()
            }

            ApiClient.initialize(applicationContext)

            updateProgress(20)

            // Synchroniser les articles si nécessaire
            if (!articlesDone) {
                val articles = fetchArticles(applicationContext)
                // An empty list, whether from the server or from a swallowed fetch error, skips
                // saving, so no last-update entry is written and the next run tries again.
                if (articles.isNotEmpty()) {
                    saveArticlesToDatabase(articles)
                }
            }

            updateProgress(60)

            // Synchroniser les événements si nécessaire
            if (!evenementsDone) {
                val evenements = fetchEvenements(applicationContext)
                if (evenements.isNotEmpty()) {
                    saveEvenementsToDatabase(evenements)
                }
            }

            // Mettre à jour le progrès à 100%
            setProgress(workDataOf("progress" to 100))

            Result.success()

        } catch (e: Exception) {
            // Any uncaught exception is retried while runAttemptCount is below 5; from the fifth
            // attempt on, the job fails.
            if (runAttemptCount < maxAttempts) {
                Result.retry()
            } else {
                Result.failure()
            }
        } finally {
            // Runs on every exit, including the early returns, but only if the client was created.
            if (::networkClient.isInitialized) networkClient.unregisterNetworkCallback()
        }
    }

    // Fonction pour obtenir la dernière mise à jour des articles
    private fun getArticlesLastUpdate(): Long? {
        return lastUpdateDAO.getLastUpdate("articles")?.lastUpdate
    }

    // Fonction pour obtenir la dernière mise à jour des événements
    private fun getEvenementsLastUpdate(): Long? {
        return lastUpdateDAO.getLastUpdate("evenements")?.lastUpdate
    }

    /**
     * Null or empty input gives an empty string.
     */
    fun parseHtmlSafe(input: String?): String {
        if (input.isNullOrEmpty()) return ""

        // Matches a paired tag, <br>, <br/>, <br /> or <p>. Text without one of these is returned
        // unchanged, so entities like "a &amp; b" stay as written.
        val hasHtml = Regex("<[a-zA-Z][^>]*>.*?</[a-zA-Z]+>|<br ?/?>|<p>").containsMatchIn(input)

        return if (hasHtml) {
            // FROM_HTML_MODE_COMPACT converts tags and entities together, so a matched input also
            // has its entities decoded.
            HtmlCompat.fromHtml(input, HtmlCompat.FROM_HTML_MODE_COMPACT).toString()
        } else {
            input
        }
    }

    /**
     * Returns a bit mask: 1 when articles are up to date, 2 when events are, and 3 when both are.
     */
    private suspend fun isSyncAlreadyDone(): Int {
        var syncDone = 0

        // Articles
        if (isToday(getArticlesLastUpdate())) syncDone++

        // Evenements
        if (isToday(getEvenementsLastUpdate())) syncDone += 2

        return syncDone
    }

    private suspend fun fetchArticles(context: Context): List<Article> {
        return try {
            // The try covers the whole loop, so an exception from any one article, such as an
            // image save, discards the entire list.
            val articles = ApiClient.service.getArticles()
            var count = 0
            articles.forEach { article ->
                count++
                article.visual?.let {
                    if (it.isNotEmpty()) {
                        // Images are named from the reference with an "a_" prefix, so article and
                        // event images with the same reference get different names.
                        val newName = "a_${article.reference}"
                        saveImageLocally(context, it, newName)
                        article.visual = newName
                    }
                }

                // parsing des champs html
                article.information = parseHtmlSafe(article.information)
                article.content = parseHtmlSafe(article.content)

                // déréservation article
                article.keepIt = false

                // Progress is sent every fifth item; with 12 articles, item 5 gives 20 + 20*5/12 =
                // 28 and item 10 gives 36.
                if (count % 5 == 0) {
                    setStepProgress(20, 40, count, articles.size)
                    // The article loop pauses 50 ms at each of these points; the event loop does
                    // not pause.
                    delay(50)
                }
            }
            articles
        } catch (e: Exception) {
            emptyList()
        }
    }

    private suspend fun fetchEvenements(context: Context): List<Evenement> {
        return try {
            val evenements = ApiClient.service.getEvenements()
            var count = 0
            evenements.forEach { ev ->
                count++
                ev.visual?.let {
                    if (it.isNotEmpty()) {
                        val newName = "e_${ev.reference}"
                        saveImageLocally(context, it, newName)
                        ev.visual = newName
                    }
                }

                // parsing des champs
                ev.information = parseHtmlSafe(ev.information)

                if (count % 5 == 0) {
                    setStepProgress(60, 80, count, evenements.size)
                }
            }
            evenements
        } catch (e: Exception) {
            emptyList()
        }
    }

    private suspend fun updateProgress(value: Int) {
        setProgress(workDataOf("progress" to value))
    }

    private suspend fun setStepProgress(start: Int, end: Int, current: Int, total: Int) {
        if (total <= 0) return
        // Multiplying before dividing keeps integer precision: start 40, end 60, current 10, total
        // 25 gives 20*10/25 = 8, so progress is 48.
        val fraction = (end - start) * current / total
        updateProgress(start + fraction)
    }

    private suspend fun saveArticlesToDatabase(articles: List<Article>) {
        withContext(Dispatchers.IO) {
            val db = ArticleDatabase.getInstance(applicationContext)
            val dao = db.articleDao()

            // The table is emptied before any insert, so a run that fails partway through can
            // leave it partly filled.
            dao.cleanArticles()

            val chunkSize = 5
            var progressCount = 0

            articles.chunked(chunkSize).forEach { chunk ->
                try {
                    // Each chunk is first inserted in one call; if that call throws, its items are
                    // inserted one at a time instead.
                    dao.insertAll(chunk) // insertion en masse
                    progressCount += chunk.size
                } catch (e: Exception) {
                    // fallback : insert un par un
                    chunk.forEach { article ->
                        try {
                            dao.insertAll(listOf(article))
                        } catch (inner: Exception) { }
                        // Counted even when the single insert fails, so progress reaches 60 and
                        // the last update is still recorded after skipped rows.
                        progressCount++
                    }
                }

                // mise à jour progression
                setStepProgress(
                    start = 40,
                    end = 60,
                    current = progressCount,
                    total = articles.size
                )
            }

            updateLastUpdate("articles")
        }
    }

    private suspend fun saveEvenementsToDatabase(evenements: List<Evenement>) {
        withContext(Dispatchers.IO) {
            val db = EvenementDatabase.getInstance(applicationContext)
            val dao = db.evenementDao()

            // Vider la table avant le remplissage
            dao.deleteAll()

            val chunkSize = 5
            var progressCount = 0

            evenements.chunked(chunkSize).forEach { chunk ->
                try {
                    dao.insertAll(chunk) // insertion en masse
                    progressCount += chunk.size
                } catch (e: Exception) {
                    // fallback : insert un par un
                    chunk.forEach { ev ->
                        try {
                            dao.insertAll(listOf(ev))
                        } catch (inner: Exception) { }
                        progressCount++
                    }
                }

                // mise à jour progression
                setStepProgress(
                    start = 80,
                    end = 100,
                    current = progressCount,
                    total = evenements.size
                )
            }

            updateLastUpdate("evenements")
        }
    }

    fun isToday(timestamp: Long?): Boolean {
        if (timestamp == null) return false

        val calendar = Calendar.getInstance().apply {
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        val startOfToday = calendar.timeInMillis
        // Any timestamp at or after local midnight counts as today, including a stored value equal
        // to midnight itself and any future time.
        return timestamp >= startOfToday
    }

    private fun updateLastUpdate(type: String) {
        val calendar = Calendar.getInstance().apply {
            timeInMillis = System.currentTimeMillis()
            set(Calendar.HOUR_OF_DAY, 0)
            set(Calendar.MINUTE, 0)
            set(Calendar.SECOND, 0)
            set(Calendar.MILLISECOND, 0)
        }
        // The stored value is today's local midnight rather than the time of the sync, so isToday
        // stays true until the next midnight.
        val todayMidnight = calendar.timeInMillis
        val lastUpdate = LastUpdate(type, todayMidnight)
        LastUpdateDatabase.getInstance(applicationContext).lastupdateDao().updateLastUpdate(lastUpdate)
    }

}

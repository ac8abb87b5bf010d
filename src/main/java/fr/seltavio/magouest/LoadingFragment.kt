/*
 * Starts the sync done by CdoWorker when its view is created, shows the worker's reported
 * percentage, and hands over to the home screen when the run ends. The request is enqueued as
 * unique work named cdo_sync, and the same name is observed for progress and state. Once the run
 * reaches any finished state, the shared SyncState flag is set, which lets AgendaFragment start
 * showing events. The hosting CdoActivity is then asked to launch home.
 */
package fr.seltavio.magouest

import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.seltavio.magouest.api.CdoWorker
import fr.seltavio.magouest.toolbox.SyncState

/**
 * The layout id passed to the constructor is inflated by Fragment itself, so no onCreateView
 * override is needed.
 */
class LoadingFragment : Fragment(R.layout.fragment_loading) {

    private lateinit var workManager: WorkManager

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        workManager = WorkManager.getInstance(requireContext())

        val progressBar = view.findViewById<ProgressBar>(R.id.progressBar)
        val txtProgress = view.findViewById<TextView>(R.id.txtProgress)

        // Enqueue CdoWorker
        val workRequest = OneTimeWorkRequestBuilder<CdoWorker>()

            .build()

        // REPLACE cancels any existing cdo_sync run, so each new view creation restarts the sync
        // from the beginning.
        workManager.enqueueUniqueWork(
            "cdo_sync",
            ExistingWorkPolicy.REPLACE,
            workRequest
        )

        // The list is empty until the work is enqueued; that emission is skipped by the
        // firstOrNull check.
        workManager.getWorkInfosForUniqueWorkLiveData("cdo_sync")
            .observe(viewLifecycleOwner) { infos ->

                val info = infos.firstOrNull() ?: return@observe

                // Progression
                val progress = info.progress.getInt("progress", 0)
                // A worker that reports 40 shows 40 on the bar and "40 %" in the text; with no
                // progress key the default 0 is shown.
                progressBar.progress = progress
                txtProgress.text = "$progress %"

                // Fin du worker
                if (info.state.isFinished || info.state == WorkInfo.State.SUCCEEDED) {

                    // Ignore si le fragment n'est plus attaché
                    if (!isAdded) return@observe

                    // Marquer que la synchro est terminée
                    SyncState.setReady(true)

                    // Lancement de l'accueil
                    (activity as? CdoActivity)?.launchHome()
                }
            }
    }
}

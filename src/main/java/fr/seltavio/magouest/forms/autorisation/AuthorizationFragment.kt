/*
 * Shows a one-time-code form and checks the entered code in the background. A click on the button
 * enqueues a one-time OTPWorker, held until the network is connected, and observes that request's
 * WorkInfo for as long as the view lives. The observed state drives setLoading and sends the
 * outcome to the host, if it implements AuthResultListener. onAttach and onDetach keep the
 * listener reference. onCreateView must run first, because the other methods use the binding and
 * the WorkManager set there.
 */
package fr.seltavio.magouest.forms.autorisation

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.work.Constraints
import androidx.work.Data
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import fr.seltavio.magouest.AuthResultListener
import fr.seltavio.magouest.R
import fr.seltavio.magouest.api.OTPWorker
import fr.seltavio.magouest.databinding.AuthorizationFragmentBinding
import fr.seltavio.magouest.toolbox.showMessage
import fr.seltavio.magouest.ui.rotateIndefinitely

class AuthorizationFragment : Fragment() {

    /**
     * Set only while the fragment is attached, and only if the host implements the interface. When
     * it is null, results are dropped through the safe calls.
     */
    private var authListener: AuthResultListener? = null
    private lateinit var binding: AuthorizationFragmentBinding

    private var loaderAnimator: ObjectAnimator? = null

    private lateinit var workManager: WorkManager

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = AuthorizationFragmentBinding.inflate(
            inflater, container, false
        )
        // Got once per view, then used both to enqueue and observe the check and to cancel it in
        // onDestroyView.
        workManager = WorkManager.getInstance(requireContext())

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Définir les contraintes pour que la requête ne se lance que s'il y a une connexion
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        binding.connexion.setOnClickListener {
            // The button is disabled while a check runs, so a second tap cannot enqueue a second
            // request.
            if (!binding.connexion.isEnabled)
                return@setOnClickListener

            val otp = binding.codeEditText.text.toString()

            // Only the empty string is refused here; a code of spaces still goes to the worker.
            if (otp.isEmpty()) {
                showMessage(requireContext(), R.string.prompt_missings)
                return@setOnClickListener
            }
            setLoading(true)

            val inputData = Data.Builder()
                .putString("OTP", otp)
                .build()

            // Créer une requête de travail
            val workRequest = OneTimeWorkRequest.Builder(OTPWorker::class.java)
                .setConstraints(constraints)
                .setInputData(inputData)
                .build()

            // Lancer le travail
            workManager.enqueue(workRequest)
            // Observer le résultat du travail pour mettre à jour le chargement et notifier l'écouteur
            val workInfoLiveData = workManager.getWorkInfoByIdLiveData(workRequest.id)

            // Each click registers an observer for its own request id. Binding the observer to
            // viewLifecycleOwner removes it when the view is destroyed.
            workInfoLiveData.observe(viewLifecycleOwner, Observer { workInfo ->
                if (workInfo == null)
                    return@Observer
                // Read before the state is known, but only the FAILED branch uses it.
                val resultData = workInfo.outputData.getString("auth_status")
                // SUCCEEDED always reports "OK", whatever the worker's output holds. BLOCKED and
                // CANCELLED fall into the empty branch, so they leave the loading state as it was.
                when (workInfo.state) {
                    WorkInfo.State.SUCCEEDED -> {
                        setLoading(false)
                        authListener?.onAuthResult("OK")
                    }

                    WorkInfo.State.FAILED -> {
                        // Traiter l'échec avec le message d'erreur ici
                        setLoading(false)
                        // If the output lacks "auth_status", Kotlin's toString on null gives the
                        // text "null", and that is what the listener gets.
                        authListener?.onAuthResult(resultData.toString())
                    }

                    WorkInfo.State.RUNNING,
                    WorkInfo.State.ENQUEUED -> setLoading(true)

                    else -> {
                        // Traiter d'autres états si nécessaire
                    }
                }
            })
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Only the code check is cancelled with the view, since nothing observes its result
        // afterwards.
        workManager.cancelAllWorkByTag(OTPWorker::class.java.name)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        authListener = context as? AuthResultListener
    }

    override fun onDetach() {
        super.onDetach()
        authListener = null
    }

    /**
     * Loading disables the button and restarts the loader animation, the previous one cancelled.
     * Stopping cancels the animator and hides the loader.
     */
    fun setLoading(isLoading: Boolean) {
        binding.connexion.isEnabled = !isLoading
        if (isLoading) {
            binding.loginLoader.visibility = View.VISIBLE
            loaderAnimator?.cancel()
            loaderAnimator = binding.loginLoader.rotateIndefinitely()
        } else {
            loaderAnimator?.cancel()
            // Resets the angle the animation left behind, so the loader is upright when it is next
            // shown.
            binding.loginLoader.rotation = 0f
            binding.loginLoader.visibility = View.GONE
        }
    }
}

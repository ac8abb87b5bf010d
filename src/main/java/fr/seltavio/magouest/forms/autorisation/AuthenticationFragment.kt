/*
 * Handles sign-in for the login form. Email and password are checked as they are typed. On submit,
 * the credentials are saved through TokenManager, a UserWorker is run once the network is
 * connected, and its state is watched. The worker's "auth_status" output goes to the hosting
 * activity through authListener, which is set in onAttach and cleared in onDetach. setLoading
 * disables the button and spins the loader while the work is queued or running. workManager is
 * only assigned in onCreateView, so onViewCreated and onDestroyView rely on that having run first.
 */
package fr.seltavio.magouest.forms.autorisation

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.work.Constraints
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import fr.seltavio.magouest.AuthResultListener
import fr.seltavio.magouest.R
import fr.seltavio.magouest.api.UserWorker
import fr.seltavio.magouest.databinding.AuthenticationFragmentBinding
import fr.seltavio.magouest.toolbox.TokenManager
import fr.seltavio.magouest.toolbox.showMessage
import fr.seltavio.magouest.ui.FormValidation
import fr.seltavio.magouest.ui.onTextChanged
import fr.seltavio.magouest.ui.rotateIndefinitely
import kotlinx.coroutines.launch

class AuthenticationFragment : Fragment() {

    /**
     * Holds the host only when it implements AuthResultListener; otherwise it is null and every
     * result is silently dropped by the ?. calls.
     */
    var authListener: AuthResultListener? = null

    private lateinit var binding : AuthenticationFragmentBinding
    private var loaderAnimator: ObjectAnimator? = null
    private var phone1Input: TextInputLayout? = null
    private var emailInput: TextInputEditText? = null
    private var passwordInput: TextInputEditText? = null
    private var passwordLayout: TextInputLayout? = null
    private lateinit var workManager: WorkManager
    /**
     * requireContext throws if the fragment is not attached. The first use is inside the click
     * handler, where it is attached.
     */
    val tokenManager by lazy {
        TokenManager.getInstance(requireContext())
    }
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = AuthenticationFragmentBinding.inflate(inflater, container, false)

        // écouteurs pour la validation des formulaires
        workManager = WorkManager.getInstance(requireContext())
        emailInput = binding.emailInput
        binding.emailInput.onTextChanged { text ->
            FormValidation.email(binding.emailLayout, text)
        }
        binding.passwordInput.onTextChanged { text ->
            FormValidation.password(binding.passwordLayout, text)
        }

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Contraintes pour le traitement en tache de fond.
        val constraints: Constraints = Constraints.Builder()
            .setRequiredNetworkType(NetworkType.CONNECTED)
            .build()

        // Lien vers le formulaire Web pour l'inscription
        binding.signin.setOnClickListener {
            startActivity(Intent(Intent.ACTION_VIEW,
                Uri.parse("https://members-portal.example/ax/signin")))
        }

        // Validation du formulaire de connexion
        binding.connexion.setOnClickListener {
            // Returns early while a request is in progress, since setLoading(true) turns the
            // button off.
            if (!binding.connexion.isEnabled) return@setOnClickListener
            val email = binding.emailInput.text.toString()
            val password = binding.passwordInput.text.toString()
            // si il manque un champ, on previent et on bloque le traitement
            if ( (email.isEmpty()) || (password.isEmpty())) {
                showMessage(requireContext(), R.string.prompt_missings)
            } else {
                // le treatement se poursuit
                setLoading(true)

                // sauvegarde des identifiants en asynchrone
                lifecycleScope.launch {
                    // Saves the credentials before the worker is enqueued. The request itself
                    // carries no input data.
                    tokenManager.saveUser(email, password)

                    // Because of the CONNECTED constraint, the work stays ENQUEUED with no
                    // network, and the loader keeps spinning until a network appears.
                    val workTask = OneTimeWorkRequestBuilder<UserWorker>()
                        .setConstraints(constraints)
                        .build()

                    workManager.enqueue(workTask)

                    // The observer is tied to viewLifecycleOwner, so updates stop once the view is
                    // destroyed. LiveData also delivers the current state on subscription.
                    workManager.getWorkInfoByIdLiveData(workTask.id).observe(viewLifecycleOwner) { info ->
                        if (info != null) {
                            // Statut renvoyé par Worker
                            val status = info.outputData.getString("auth_status")
                            when (info.state) {
                                WorkInfo.State.RUNNING, WorkInfo.State.ENQUEUED -> {
                                    setLoading(true)
                                }
                                WorkInfo.State.SUCCEEDED -> {
                                    setLoading(false)
                                    // "OK" is mapped to "AUTH_OK". Any other value, null included,
                                    // is passed on unchanged.
                                    if (status == "OK") {
                                        authListener?.onAuthResult("AUTH_OK")
                                    } else {
                                        authListener?.onAuthResult(status)
                                    }
                                }
                                // Passes status along, which may be null. The other states, such
                                // as BLOCKED or CANCELLED, reach the else branch and change
                                // nothing.
                                WorkInfo.State.FAILED -> {
                                    setLoading(false)
                                    authListener?.onAuthResult(status)
                                }
                                else -> {}
                            }
                        }
                    }
                }
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
        workManager.cancelAllWorkByTag(UserWorker::class.java.name)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // as? yields null rather than throwing when the host does not implement the interface.
        authListener = context as? AuthResultListener
    }

    override fun onDetach() {
        super.onDetach()
        // Cleared so the fragment stops referring to the activity once detached.
        authListener = null
    }

    // suivi de l'état de connexion
    fun setLoading(isLoading: Boolean) {
        binding.connexion.isEnabled = !isLoading
        if (isLoading) {
            binding.loginLoader.visibility = View.VISIBLE
            // RUNNING and ENQUEUED each call setLoading(true) again. Cancelling first keeps
            // several animators from stacking on the same view.
            loaderAnimator?.cancel()
            loaderAnimator = binding.loginLoader.rotateIndefinitely()
        } else {
            loaderAnimator?.cancel()
            // Resets the angle so the loader starts upright the next time it is shown.
            binding.loginLoader.rotation = 0f
            binding.loginLoader.visibility = View.GONE
        }
    }

}

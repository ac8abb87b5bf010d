/*
 * Hosts a multi-page agenda event form in a ViewPager2, keeps the previous, next and send controls
 * in step with the current page, and posts the collected fields as a multipart request. The form
 * values live in a FormViewModel shared with the activity, so the pages fill it and this fragment
 * reads it on send. Sending validates the required fields, shows a rotating loader, and retries
 * the upload on the IO dispatcher. On success it resets the form and asks the host activity, which
 * onAttach requires to be a CdoActivityListener, to open the agenda screen.
 */
package fr.seltavio.magouest.forms.agenda

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.viewpager2.widget.ViewPager2
import fr.seltavio.magouest.CdoActivityListener
import fr.seltavio.magouest.R
import fr.seltavio.magouest.api.ApiUser
import fr.seltavio.magouest.databinding.AgendaPostFragmentBinding
import fr.seltavio.magouest.toolbox.showMessage
import fr.seltavio.magouest.ui.rotateIndefinitely
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class AgendaPostFragment : Fragment() {
    private val coroutineScope = CoroutineScope(Dispatchers.IO)
    private lateinit var binding: AgendaPostFragmentBinding
    private lateinit var pagerAdapter: AgendaPostAdapter
    private lateinit var sharedViewModel: FormViewModel
    private var cdoActivityListener: CdoActivityListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Fails at attach time instead of later, because the success path of the send button
        // relies on this listener to navigate away.
        if (context is CdoActivityListener) {
            this.cdoActivityListener = context
        } else {
            throw RuntimeException("$context must implement CdoActivityListener")
        }
    }


    /**
     * Disabling the send button while loading also blocks repeat sends, since the click handler
     * returns early when the button is disabled.
     */
    fun setLoading(isLoading: Boolean) {
        binding.sendButton.isEnabled = !isLoading
        if (isLoading) {
            binding.loginLoader.visibility = View.VISIBLE
            loaderAnimator = binding.loginLoader.rotateIndefinitely()
        } else {
            // On arrête l’animation avant de cacher le loader
            loaderAnimator?.cancel()
            // Clears the leftover angle so the next spin starts upright.
            binding.loginLoader.rotation = 0f
            binding.loginLoader.visibility = View.GONE
        }
    }

    /**
     * Holds the animator returned by rotateIndefinitely so that setLoading(false) can cancel it;
     * it is null until the first load.
     */
    private var loaderAnimator: ObjectAnimator? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = AgendaPostFragmentBinding.inflate(inflater, container, false)

        viewLifecycleOwner.lifecycleScope.launch {
            ApiUser.initialize(requireContext())
        }
        sharedViewModel = FormViewModel.getInstance(requireActivity())
        return binding.root
    }

    /**
     * Calls sendItem up to maxRetries times and waits delayMs after each failure, including the
     * last. With the defaults that is 5 attempts and 2500 ms of waiting in total before false is
     * returned; a maxRetries of 0 returns false without trying.
     */
    private suspend fun sendFilesToServerWithRetry(maxRetries: Int = 5, delayMs: Long = 500): Boolean {
        repeat(maxRetries) {
            if (sendItem()) {
                return true  // Succès, on sort
            }
            delay(delayMs)
        }
        return false  // Échec après toutes les tentatives
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        pagerAdapter = AgendaPostAdapter(this)
        binding.formulaire.adapter = pagerAdapter

        binding.sendButton.setOnClickListener {
            if (!binding.sendButton.isEnabled) return@setOnClickListener

            if (!validateForm()) {
                showMessage(requireContext(), R.string.prompt_missings)
                return@setOnClickListener
            }

            // Runs in the view's lifecycle scope so it is cancelled with the view; only the
            // network work moves to IO, and the messages and navigation resume on the main thread.
            viewLifecycleOwner.lifecycleScope.launch {
                setLoading(true)
                val success = withContext(Dispatchers.IO) {
                    sendFilesToServerWithRetry()  // Appel suspendu dans la coroutine
                }

                if (success) {
                    showMessage(requireContext(), "Votre demande a été bien reçue")
                    // Clears the shared form before navigating, so the agenda screen does not find
                    // stale values.
                    reset()
                    cdoActivityListener?.lauchAgendaFragment()
                } else {
                    showMessage(
                        requireContext(),
                        "Un problème empêche le traitement. Réessayez ultérieurement"
                    )
                }
                setLoading(false)
            }
        }

        // Hides itself on reaching page 0; onPageSelected sets the same visibilities, so button
        // taps and swipes end in the same state.
        binding.buttonPrevious.setOnClickListener {
            if (binding.formulaire.currentItem > 0) {
                binding.formulaire.currentItem -= 1
                if (binding.formulaire.currentItem == 0)
                    it.visibility = View.INVISIBLE

                binding.buttonNext.visibility = View.VISIBLE
                binding.sendLayout.visibility = View.GONE
            }
        }

        binding.buttonNext.setOnClickListener {
            if (binding.formulaire.currentItem < pagerAdapter.itemCount - 1) {
                binding.formulaire.currentItem += 1
                // On the last page the next button gives way to the send button, while
                // onPageSelected shows the surrounding sendLayout.
                if (binding.formulaire.currentItem == pagerAdapter.itemCount - 1) {
                    it.visibility = View.GONE
                    binding.sendButton.visibility = View.VISIBLE
                }

                binding.buttonPrevious.visibility = View.VISIBLE

            }
        }


        // Recomputes the controls for every page change, including swipes. With 3 pages, position
        // 0 hides previous and shows next, and position 2 hides next and shows sendLayout. With a
        // single page, position 0 is also the last page, so the second block wins and sendLayout
        // shows.
        binding.formulaire.registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                if (position == 0) {
                    binding.buttonPrevious.visibility = View.INVISIBLE
                    binding.sendLayout.visibility = View.GONE
                    binding.buttonNext.visibility = View.VISIBLE
                } else {
                    binding.buttonPrevious.visibility = View.VISIBLE
                }

                if (position < pagerAdapter.itemCount - 1) {
                    binding.buttonNext.visibility = View.VISIBLE
                    binding.sendLayout.visibility = View.GONE
                } else {
                    binding.buttonNext.visibility = View.GONE
                    binding.sendLayout.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Builds one attempt of the upload; any exception is logged and returned as false, so the
     * retry loop simply tries again.
     */
    private suspend fun sendItem(): Boolean {
        try {
            val typeTxt: MediaType = "text/plain".toMediaType()
            val byteType: MediaType = "application/octet-stream".toMediaType()
            // Stays null when no image is chosen or the stream cannot be opened, and null is then
            // passed to postEvenement.
            var item: MultipartBody.Part? = null
            if (sharedViewModel.selectedImageUri != null) {
                val inputStream =
                    requireContext().contentResolver.openInputStream(sharedViewModel.selectedImageUri!!)


                // Lit l'image pour l'ajouter à la requête Multipart
                inputStream?.use { stream ->
                    val bytes = stream.readBytes()
                    val requestBody = bytes.toRequestBody(byteType)
                    // Crée le Multipart item
                    item = MultipartBody.Part.createFormData(
                        "visuelFile",
                        sharedViewModel.selectedImageName ?: "visuel.jpg",
                        requestBody
                    )
                }
            }

            val response = ApiUser.service.postEvenement(
                sharedViewModel.title.toRequestBody(typeTxt),
                (sharedViewModel.datetimeStart / 1000).toString().toRequestBody(typeTxt),
                (sharedViewModel.datetimeEnd / 1000).toString().toRequestBody(typeTxt),
                sharedViewModel.organisateur.toRequestBody(typeTxt),
                sharedViewModel.locality.toRequestBody(typeTxt),
                sharedViewModel.email.toRequestBody(typeTxt),
                sharedViewModel.url.toRequestBody(typeTxt),
                sharedViewModel.information.toRequestBody(typeTxt),
                sharedViewModel.category.toRequestBody(typeTxt),
                sharedViewModel.paf.toString().toRequestBody(typeTxt),
                "${sharedViewModel.phone1}-${sharedViewModel.phone2}".toRequestBody(typeTxt),
                item
            )
            // Only a 2xx status counts as success; any other status returns false and leads to
            // another attempt.
            return response.isSuccessful

        } catch (e: Exception) {
            Log.e("AgendaPostFragment", Log.getStackTraceString(e))
            return false
        }
    }

    /**
     * Requires non-empty title, category, information and locality, and an end that is not before
     * the start, so equal times pass. Email, url, organiser and phones are not checked.
     */
    fun validateForm(): Boolean {
        return sharedViewModel.title.isNotEmpty() && sharedViewModel.category.isNotEmpty() &&
                sharedViewModel.information.isNotEmpty() && sharedViewModel.locality.isNotEmpty() &&
                sharedViewModel.datetimeEnd >= sharedViewModel.datetimeStart
    }

    // nettoie le formulaire
    internal fun reset() {
        // Clears the shared form, returns to the first page and stops the loader.
        sharedViewModel.reset()
        // Going back to page 0 fires onPageSelected, which restores the button layout of the first
        // page.
        binding.formulaire.currentItem = 0
        this.setLoading(false)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Quand on quitte la vue de formulaire, on oublie l'état en cours
        reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels the fragment-wide IO scope only when the fragment itself is destroyed, which is
        // after onDestroyView.
        coroutineScope.cancel()
    }
}

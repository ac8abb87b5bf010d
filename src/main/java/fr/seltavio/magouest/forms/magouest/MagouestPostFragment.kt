/*
 * Collects a title, an author, a required document and an optional image, then uploads them as one
 * multipart request. Both pickers pass the chosen Uri to handleFile, which checks the display
 * name's extension against a size ceiling in KiB before the Uri and name are stored in fields.
 * Text watchers copy the two inputs into the title and author fields, which the send button checks
 * before sendItem is retried on the IO dispatcher. On success the form is cleared through reset
 * and the host's lauchMagouestFragment is called; onDestroyView also calls reset.
 */
package fr.seltavio.magouest.forms.magouest

import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button

import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import fr.seltavio.magouest.CdoActivityListener
import fr.seltavio.magouest.R
import fr.seltavio.magouest.api.ApiUser
import fr.seltavio.magouest.databinding.MagouestPostFragmentBinding
import fr.seltavio.magouest.toolbox.showMessage
import fr.seltavio.magouest.ui.FormValidation
import fr.seltavio.magouest.ui.onTextChanged
import fr.seltavio.magouest.ui.rotateIndefinitely

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody

class MagouestPostFragment : Fragment() {

    private var lastClickedButton: Button? = null
    /**
     * Set in onAttach, which throws for any host that does not implement CdoActivityListener, so
     * it is non-null while attached.
     */
    private var cdoActivityListener: CdoActivityListener? = null

    /**
     * Assigned in onCreateView; any access before that throws because the property is lateinit.
     */
    private lateinit var binding: MagouestPostFragmentBinding

    /**
     * Kept so that setLoading(false) can cancel the animator started by setLoading(true).
     */
    private var loaderAnimator: ObjectAnimator? = null
    /**
     * Set only once handleFile accepts a pick. It is cleared before each new pick and in reset.
     */
    private var selectedFileUri: Uri? = null
    private var selectedImageUri: Uri? = null

    /**
     * Captured from the author field in onViewCreated and put back on both text fields by reset.
     */
    private lateinit var defaultBackground: Drawable

    /**
     * The document picker checks MIME types against this list. The image picker relies on the
     * extension table alone.
     */
    private val allowedFileType = arrayOf(
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
        "application/vnd.oasis.opendocument.text",
        "text/plain")

    /**
     * Maps a lowercase extension to its limit in KiB, compared with statSize / 1024. For example,
     * a 600 KiB .txt exceeds 512 and is refused, while a .png of the same size is under 20480.
     */
    private val allowedFileExtension = hashMapOf(
        "pdf" to 2048,
        "doc" to 2048,
        "docx" to 2048,
        "odt" to 2048,
        "txt" to 512,
        "png" to 20480,
        "jpg" to 5120,
        "jpeg" to 5120,
        "webp" to 2048
    )

    /**
     * An empty string means nothing is chosen; the send button requires a non-empty
     * selectedFileName.
     */
    private var selectedFileName = String()
    private var selectedImageName = String()
    /**
     * Kept in step with the text inputs by the watchers set in onViewCreated.
     */
    private var title = String()
    private var author = String()

    private val coroutineScope = CoroutineScope(Dispatchers.IO)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        when (context) {
            is CdoActivityListener -> {
                cdoActivityListener = context
            }
            else -> {
                throw RuntimeException(
                    "$context must implement CdoActivityListener"
                )
            }
        }
    }

    /**
     * Document picker result. A null Uri means the picker was cancelled, and nothing happens.
     */
    private val getFileLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            val contentResolver = requireContext().contentResolver
            val mimeType = contentResolver.getType(it)
            // getType can return null, which is not in the list, so a file with an unknown type is
            // refused with the MIME message.
            if (mimeType !in allowedFileType) {
                showMessage(requireContext(), "Type MIME non autorisé")
                return@registerForActivityResult
            }

            // The fields and label change only when handleFile returns a name.
            handleFile(uri)?.let { fileName ->
                selectedFileName = fileName
                selectedFileUri = uri
                binding.selectedFileView.text = fileName
                binding.selectedFileView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Image picker result. There is no MIME check here, and an accepted image is previewed through
     * setImageURI.
     */
    private val getPicLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let {
            handleFile(uri)?.let { fileName ->
                selectedImageUri = uri
                selectedImageName = fileName
                binding.selectedImageView.setImageURI(uri)
                binding.selectedImageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the display name if the file passes the extension and size checks, and shows a
     * message otherwise. The return null inside use leaves handleFile itself, so a missing
     * DISPLAY_NAME column gives null with no message.
     */
    private fun handleFile(uri: Uri): String? {
        val contentResolver = requireContext().contentResolver
        val displayName = contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val columnIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (columnIndex == -1) return null
                cursor.getString(columnIndex)
            } else {
                null
            }
        }

        displayName?.let {
            // The text after the last dot, lowercased: "Rapport.PDF" gives "pdf". A name with no
            // dot gives an empty key, which is not in the map, so it is refused as a format.
            val fileExtension = it.substringAfterLast('.', "").lowercase()

            val maxSize = allowedFileExtension[fileExtension]
            if (maxSize == null) {
                showMessage(requireContext(), "Format non autorisé")
                return null
            }

            // Integer division truncates: 2,098,175 bytes gives 2048 and passes the 2048 limit,
            // while 2,098,176 gives 2049 and is refused. A null descriptor counts as 0 KiB.
            val fileSizeKb = contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
                descriptor.statSize / 1024
            } ?: 0L

            if (fileSizeKb > maxSize) {
                showMessage(requireContext(), "Fichier trop volumineux")
                return null
            }

            return it
        }

        // Reached when the query returns no cursor or no first row.
        showMessage(requireContext(), "Impossible de récupérer le fichier")
        return null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MagouestPostFragmentBinding.inflate(inflater, container, false)
        // Launched without waiting, so the view is returned before initialization finishes.
        lifecycleScope.launch {
            ApiUser.initialize(requireContext())
        }
        return binding.root
    }

    /**
     * Makes up to maxRetries attempts with a pause after each failure, including the last. With
     * the defaults, a full failure takes 5 attempts and 2500 ms of delay.
     */
    private suspend fun sendFilesToServerWithRetry(maxRetries: Int = 5, delayMs: Long = 500): Boolean {
        repeat(maxRetries) {
            if (sendItem()) return true
            delay(delayMs)
        }
        return false
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Read before any validation can change the field, so reset can put the original back.
        defaultBackground = binding.authorEditText.background

        view.findViewById<Button>(R.id.fileSearchButton)
            .setOnClickListener {
                // Clears the previous selection before launching, so a cancelled picker leaves no
                // document chosen.
                selectedFileUri = null
                selectedFileName = String()
                binding.selectedFileView.text = selectedFileName
                binding.selectedFileView.visibility = View.GONE
                lastClickedButton = it as Button
                getFileLauncher.launch("*/*")
        }

        view.findViewById<Button>(R.id.imageSearchButton)
            .setOnClickListener {
                // Same clearing for the image, so cancelling the picker leaves no image to upload.
                selectedImageUri = null
                selectedImageName = String()
                binding.selectedImageView.visibility = View.GONE
                lastClickedButton = it as Button
                getPicLauncher.launch("image/*")
        }

        // Checks the field on every change and keeps title in step for the send check.
        binding.titleInput.onTextChanged {
            FormValidation.required(binding.titleLayout, it)
            title = it.toString()
        }

        binding.authorEditText.onTextChanged {
            FormValidation.required(binding.authorLayout, it)
            author = it.toString()
        }

        binding.sendButton.setOnClickListener {
            // setLoading(true) disables the button during an upload, and this check drops clicks
            // made in that time.
            if (!binding.sendButton.isEnabled)
                return@setOnClickListener

            // The image is optional, so only these three values are required.
            if (title.isEmpty() || author.isEmpty() || selectedFileName.isEmpty()) {
                showMessage(requireContext(), R.string.prompt_missings)
            } else {
                lifecycleScope.launch {
                    setLoading(true)
                    // The upload runs on IO while lifecycleScope returns to the main thread for
                    // the messages and view changes.
                    val success = withContext(Dispatchers.IO) {
                        sendFilesToServerWithRetry()
                    }
                    if (success) {
                        showMessage(requireContext(), "Votre demande a été bien reçue")
                        // Clears the form before the host is told to switch.
                        reset()
                        cdoActivityListener?.lauchMagouestFragment()
                    }
                    else {
                        showMessage(requireContext(), "Un problème empêche le traitement. Réessayez ultérieurement")
                    }
                    // Runs after both outcomes, so the button is enabled again and the loader
                    // stops.
                    setLoading(false)
                }
            }
        }
    }

    /**
     * Reads the whole document, and the image if one is set, into memory, then posts the title and
     * author as text/plain parts with articleFile and visuelFile file parts. Any exception,
     * including a failed !!, gives false, and the retry wrapper tries again.
     */
    private suspend fun sendItem(): Boolean {
        try {
            val octetType = "application/octet-stream".toMediaTypeOrNull()
            val textType = "text/plain".toMediaTypeOrNull()
            val file = requireContext().contentResolver.openInputStream(selectedFileUri!!)!!
            val fileBytes = file.readBytes()
            file.close()
            val requestFile = fileBytes.toRequestBody(octetType)
            val filePart = MultipartBody.Part.createFormData("articleFile", selectedFileName, requestFile)

            val image = selectedImageUri?.let {
                val imageFile = requireContext().contentResolver.openInputStream(it)!!
                val imageBytes = imageFile.readBytes()
                imageFile.close()
                val imageRequestFile = imageBytes.toRequestBody(octetType)
                MultipartBody.Part.createFormData("visuelFile", selectedImageName, imageRequestFile)
            }

            ApiUser.service.postArticle(
                title = title.toRequestBody(textType),
                author = author.toRequestBody(textType),
                filePart = filePart,
                imagePart = image
            )
            // True as soon as postArticle returns without throwing; its result is not read.
            return true

        } catch (e: Exception) {
            return false
        }
    }

    /**
     * Clears the selection and form fields. Also called from onDestroyView.
     */
    fun reset() {
        binding.selectedFileView.visibility = View.GONE
        binding.selectedImageView.visibility = View.GONE
        binding.sendButton.visibility = View.GONE
        selectedFileUri = null
        selectedFileName = String()
        binding.selectedFileView.text = ""
        selectedImageUri = null
        selectedImageName = String()
        title = String()
        author = String()
        binding.titleInput.setText(title)
        binding.authorEditText.setText(author)
        // Both fields get the author field's original background back.
        binding.titleInput.background = defaultBackground
        binding.authorEditText.background = defaultBackground
    }

    override fun onDestroyView() {
        super.onDestroyView()
        reset()
    }

    override fun onDestroy() {
        super.onDestroy()
        coroutineScope.cancel()  // Annule toutes les tâches liées à ce scope
    }

    fun setLoading(isLoading: Boolean) {
        // The send listener depends on this isEnabled value to ignore clicks while loading.
        binding.sendButton.isEnabled = !isLoading
        if (isLoading) {
            binding.loginLoader.visibility = View.VISIBLE
            loaderAnimator = binding.loginLoader.rotateIndefinitely()
        } else {
            loaderAnimator?.cancel()
            // The rotation goes back to 0 so the next loading spin starts from the upright
            // position.
            binding.loginLoader.rotation = 0f
            binding.loginLoader.visibility = View.GONE
        }
    }
}

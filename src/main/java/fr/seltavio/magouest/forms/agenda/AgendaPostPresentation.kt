/*
 * Lets the user enter the post's information text and pick a picture, and writes both into the
 * activity-scoped FormViewModel. A picked Uri goes through handleFile, which checks the file
 * extension and size. Only an accepted file is stored and previewed; a rejected or cancelled pick
 * leaves the earlier selection as it was.
 */
package fr.seltavio.magouest.forms.agenda

import android.net.Uri
import android.os.Bundle
import android.provider.OpenableColumns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import fr.seltavio.magouest.databinding.AgendaPostPresentationBinding
import fr.seltavio.magouest.toolbox.showMessage
import fr.seltavio.magouest.ui.FormValidation
import fr.seltavio.magouest.ui.onTextChanged
import java.util.Locale

class AgendaPostPresentation : Fragment() {
    private lateinit var binding: AgendaPostPresentationBinding
    /**
     * Scoped to the host activity, so this fragment sees the same instance as every other fragment
     * of that activity that asks for it this way.
     */
    private val sharedViewModel: FormViewModel by activityViewModels()
    private val allowedImageType: String = "image/*"

    // Allowed extensions with their maximum size in KB
    private val allowedFileExtension: HashMap<String, Int> =
        hashMapOf("png" to 20480, "jpg" to 5120, "jpeg" to 5120, "webp" to 2048)
    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment starts.
     */
    private val getPicLauncher = registerForActivityResult(
        ActivityResultContracts.GetContent()
    ) { uri ->
        if (uri != null) {
            val uriName: String? = handleFile(uri)
            if (uriName != null) {
                sharedViewModel.selectedImageUri = uri
                sharedViewModel.selectedImageName = uriName
                binding.selectedImageView.setImageURI(uri)
                binding.selectedImageView.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Returns the display name if both checks pass, otherwise shows a message and returns null.
     * For example, a 6,000,000-byte "Photo.JPG" has extension jpg and a size of 5859 KB, which is
     * above 5120, so it is refused; as a png it would be under the 20480 limit and would pass.
     */
    private fun handleFile(uri: Uri): String? {
        val fileName: String? = requireContext().contentResolver.query(uri, null, null, null, null)?.use { cursor ->
            if (cursor.moveToFirst()) {
                val nameIndex: Int = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME)
                if (nameIndex != -1) {
                    cursor.getString(nameIndex)
                } else null
            } else null
        }

        return fileName?.let { filename ->
            val extension = filename.substringAfterLast('.', "").lowercase(Locale.ROOT)
            val maxSize = allowedFileExtension[extension]
            if (maxSize == null) {
                showMessage(requireContext(), "Format non autorisé")
                // Because let is inline, this return leaves handleFile itself, and the run
                // fallback is skipped.
                return null
            }
            else {
                // Integer division rounds down to whole kilobytes; if there is no descriptor, the
                // size counts as 0.
                val fileSize = requireContext().contentResolver.openFileDescriptor(uri, "r")
                    ?.use { it.statSize / 1024 } ?: 0L
                if (fileSize > maxSize) {
                    showMessage(requireContext(), "Fichier trop volumineux")
                    return null
                }
                else {
                    fileName
                }
            }
        } ?: run {
            showMessage(requireContext(), "Impossible de récupérer le fichier")
            null
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ):
            View {
        binding = AgendaPostPresentationBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // Information
        binding.infoInput.onTextChanged { text ->
            FormValidation.required(binding.infoLayout, text)
            // Stored on every change, even when the required check fails.
            sharedViewModel.information = text.toString()
        }

        // Image
        binding.imageSearchButton.setOnClickListener {
            getPicLauncher.launch(allowedImageType)
        }
    }
}

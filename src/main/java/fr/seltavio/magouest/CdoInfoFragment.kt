/*
 * Inflates its layout through view binding and adds no behaviour of its own.
 */
package fr.seltavio.magouest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.seltavio.magouest.databinding.CdoInfoFragmentBinding

class CdoInfoFragment : Fragment() {
    private lateinit var binding: CdoInfoFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root.
        binding = CdoInfoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
}

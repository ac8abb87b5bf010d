/*
 * Inflates its layout through view binding and adds no behaviour of its own.
 */
package fr.seltavio.magouest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.seltavio.magouest.databinding.AgendaInfoFragmentBinding

class AgendaInfoFragment : Fragment() {
    private lateinit var binding: AgendaInfoFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = AgendaInfoFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }
}

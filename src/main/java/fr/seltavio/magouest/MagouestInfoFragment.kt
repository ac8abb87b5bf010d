/*
 * Shows a static info page by inflating its layout binding without attaching it to the container,
 * which the fragment manager does itself.
 */
package fr.seltavio.magouest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import fr.seltavio.magouest.databinding.MagouestInfoFragmentBinding

class MagouestInfoFragment : Fragment() {
    /**
     * The binding is assigned in onCreateView and is the fragment's only state.
     */
    private lateinit var binding: MagouestInfoFragmentBinding

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = MagouestInfoFragmentBinding.inflate(inflater, container, false)

        return binding.root
    }
}

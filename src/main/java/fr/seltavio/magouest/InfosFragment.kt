/*
 * Hosts a tabbed screen: a ViewPager backed by MagouestInfoAdapter, with a TabLayout whose labels
 * are chosen by position. The binding lives in a nullable field set in onCreateView and cleared in
 * onDestroyView. The non-null accessor is therefore only valid between those two calls.
 */
package fr.seltavio.magouest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.material.tabs.TabLayoutMediator
import fr.seltavio.magouest.databinding.LemagInfosBinding

class InfosFragment : Fragment() {
    private var _binding: LemagInfosBinding? = null
    /**
     * The !! throws NullPointerException if the binding is read before onCreateView or after
     * onDestroyView.
     */
    private val binding get() = _binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _binding = LemagInfosBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // 1. Initialisation du ViewPager et de son Adapter
        val adapter = MagouestInfoAdapter(requireActivity())
        binding.viewPager.adapter = adapter

        // 2. Attacher le TabLayout au ViewPager
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position ->
            // Définir le texte de chaque onglet selon sa position
            tab.text = when (position) {
                // Positions 0 to 2 get fixed labels; any position beyond them gets an empty label.
                0 -> "Infos"
                1 -> "Magazine"
                2 -> "Agenda"
                else -> ""
            }
        }.attach()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references while the fragment instance itself may still be kept, for
        // example on the back stack.
        _binding = null
    }
}

/*
 * Lists agenda events from the local database and opens a detail screen when one is tapped.
 * onViewCreated sets up the RecyclerView and its adapter, then builds the DAO, repository and
 * factory chain by hand to get an EvenementViewModel scoped to this fragment. It observes that
 * ViewModel's evenements. Lists are only submitted once SyncState reports ready, which
 * LoadingFragment sets when its sync work ends.
 */
package fr.seltavio.magouest

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import fr.seltavio.magouest.api.agenda.EvenementAdapter
import fr.seltavio.magouest.api.agenda.EvenementDatabase
import fr.seltavio.magouest.api.agenda.EvenementRepository
import fr.seltavio.magouest.api.agenda.EvenementViewModel
import fr.seltavio.magouest.api.agenda.EvenementViewModelFactory
import fr.seltavio.magouest.databinding.LemagEventBinding
import fr.seltavio.magouest.toolbox.SyncState

/**
 * Fragment pour afficher les événements
 */
class AgendaFragment : Fragment() {
    /**
     * Set in onCreateView and read in onViewCreated, so onCreateView must run first.
     */
    private lateinit var binding: LemagEventBinding
    private lateinit var viewModel: EvenementViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = LemagEventBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val context = requireContext()
        val recyclerView = binding.recyclerViewItems
        recyclerView.layoutManager = LinearLayoutManager(context)
        // The click callback replaces whatever sits in fragment_container with the tapped event's
        // detail fragment.
        val adapter = EvenementAdapter(context) { event ->
            val fragment = MagouestEventFragment.newInstance(event)
            // addToBackStack(null) lets the back button return to this list instead of leaving the
            // container.
            parentFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(null)
                .commit()
        }
        recyclerView.adapter = adapter

        // Initialisation manuelle du ViewModel
        val database = EvenementDatabase.getInstance(context)
        val evenementDao = database.evenementDao()
        val repository = EvenementRepository(evenementDao)
        val viewModelFactory = EvenementViewModelFactory(repository)
        // The provider returns the same ViewModel for this fragment across configuration changes,
        // so the factory is only used on first creation.
        viewModel = ViewModelProvider(this, viewModelFactory)[EvenementViewModel::class.java]

        // Bound to viewLifecycleOwner, so updates stop when the view is destroyed. An emission
        // that arrives before SyncState is ready is dropped, and the adapter keeps its current
        // list until the LiveData emits again or the view is recreated.
        viewModel.evenements.observe(viewLifecycleOwner) { evenements ->
            if(!SyncState.isReady()) return@observe
            adapter.submitList(evenements)
        }
    }
}

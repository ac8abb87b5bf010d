/*
 * Shows a news screen backed by the local article database: onCreateView inflates the binding, and
 * onViewCreated builds the view model and collects its article list while the view is at least
 * started. Each emission is ignored until SyncState reports ready and the list is non-empty. After
 * that, the first three articles fill the focus, "une" and "deux" slots, and the rest go to a
 * horizontal RecyclerView. Tapping a slot or a list item calls swipeFragment, which opens the
 * article detail fragment.
 */
package fr.seltavio.magouest

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.seltavio.magouest.api.magouest.Article
import fr.seltavio.magouest.api.magouest.ArticleAdapter
import fr.seltavio.magouest.api.magouest.ArticleDatabase
import fr.seltavio.magouest.api.magouest.ArticleRepository
import fr.seltavio.magouest.api.magouest.ArticleViewModel
import fr.seltavio.magouest.api.magouest.ArticleViewModelFactory
import fr.seltavio.magouest.databinding.LemagNewsBinding
import fr.seltavio.magouest.toolbox.SyncState
import fr.seltavio.magouest.toolbox.TokenManager
import fr.seltavio.magouest.toolbox.getCategoryBackgroundColor
import fr.seltavio.magouest.toolbox.loadImageFromStorage
import kotlinx.coroutines.launch

class MagouestFragment : Fragment() {
    lateinit var viewModel: ArticleViewModel
    lateinit var binding: LemagNewsBinding
    private lateinit var tokenManager: TokenManager

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        tokenManager = TokenManager.getInstance(requireContext())
        // Passing false leaves attaching the root to container to the fragment manager, which adds
        // the returned view itself.
        binding = LemagNewsBinding.inflate(inflater, container, false)

        return binding.root
    }

    /**
     * Replaces whatever sits in fragment_container with the detail page, and addToBackStack lets
     * Back return to this screen.
     */
    fun swipeFragment(el: Article) {
        val fragment = MagouestArticleFragment.newInstance(el)
        parentFragmentManager.beginTransaction()
            .replace(R.id.fragment_container, fragment)
            .addToBackStack(null)
            .commit()
    }

    fun showVisual(holder: ImageView, visual: String) {
        val imgBitmap = loadImageFromStorage(requireContext(), visual)
        holder.setImageBitmap(imgBitmap)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mag = binding.recyclerViewItems

        // The list scrolls horizontally, and false keeps items in normal, non-reversed order.
        mag.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // Each tapped list item is forwarded to swipeFragment, the same path the featured slots
        // use.
        val adapter = ArticleAdapter(requireContext()) { article -> swipeFragment(article) }
        mag.adapter = adapter

        val dao = ArticleDatabase.getInstance(requireContext()).articleDao()
        val repository = ArticleRepository(dao)
        val factory = ArticleViewModelFactory(repository)
        // Scoping to this fragment keeps one view model across configuration changes, and the
        // factory is needed because the view model takes the repository in its constructor.
        viewModel = ViewModelProvider(this, factory)[ArticleViewModel::class.java]
        // Using the view lifecycle scope ends collection when the view is destroyed;
        // repeatOnLifecycle cancels it on stop and collects again from the start on each start.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.articles.collect { articles ->

                    if (!SyncState.isReady()) return@collect
                    // Emissions that come before sync is ready, and empty lists, leave the screen
                    // exactly as it was.
                    if (articles.isEmpty()) return@collect
                    isUiInitialized = true

                    // The full list is shown first, then replaced below by either the remainder
                    // after the featured slots or an empty list.
                    adapter.submitList(articles)

                    // The first three articles fill the featured slots, the rest go to the list
                    if (articles.size >= 3) {
                        // With 5 articles, indices 0, 1 and 2 fill focus, une and deux, and the
                        // list keeps indices 3 and 4.
                        val focus = articles[0]
                        binding.focusTitle.text = focus.title
                        binding.focusCategory.text = focus.category
                        binding.focusPresentation.text = focus.information
                        // The listener captures this emission's article; each later emission sets
                        // a new listener, replacing the previous one.
                        binding.lire.setOnClickListener {
                            swipeFragment(focus)
                        }

                        // A null or empty visual shows the placeholder mipmap instead, and the !!
                        // below relies on this check.
                        if (!focus.visual.isNullOrEmpty()) {
                            showVisual(binding.focusVisual, focus.visual!!)
                        }
                        else binding.focusVisual.setImageResource(R.mipmap.ic_cdo_foreground)

                        // getCategoryBackgroundColor maps ktg to a color resource, which
                        // ContextCompat resolves to a color int used as the label's tint.
                        binding.focusCategory.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(), getCategoryBackgroundColor(focus.ktg)
                            )
                        )

                        // The second slot repeats the focus pattern without the presentation text.
                        val item1 = articles[1]
                        if (!item1.visual.isNullOrEmpty()) {
                            showVisual(binding.uneVisual, item1.visual!!)
                        }
                        else binding.uneVisual.setImageResource(R.mipmap.ic_cdo_foreground)
                        binding.uneTitle.text = item1.title
                        binding.uneCategory.text = item1.category
                        binding.uneArticle.setOnClickListener {
                            swipeFragment(item1)
                        }

                        binding.uneCategory.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                requireContext(), getCategoryBackgroundColor(item1.ktg)
                            )
                        )

                        // The third slot follows the same pattern as the second.
                        val item2 = articles[2]
                        binding.deuxTitle.text = item2.title
                        binding.deuxCategory.text = item2.category
                        binding.deuxArticle.setOnClickListener {
                            swipeFragment(item2)
                        }

                        if (!item2.visual.isNullOrEmpty()) {
                            showVisual(binding.deuxVisual, item2.visual!!)
                        }
                        else binding.deuxVisual.setImageResource(R.mipmap.ic_cdo_foreground)

                        binding.deuxCategory.backgroundTintList = ColorStateList.valueOf(
                            ContextCompat.getColor(
                            requireContext(), getCategoryBackgroundColor(item2.ktg)
                            )
                        )

                        // With exactly 3 articles, drop(3) yields an empty list, so the horizontal
                        // list is cleared.
                        val recentArticles = articles.drop(3)
                        adapter.submitList(recentArticles)
                    } else {
                        // With 1 or 2 articles, the featured slots are not touched and keep
                        // whatever an earlier emission put there.
                        adapter.submitList(emptyList())
                    }
                }
            }
        }
    }

    /**
     * This flag is set once any non-empty list arrives after sync, even one shorter than three;
     * nothing here sets it back to false.
     */
    var isUiInitialized = false
}

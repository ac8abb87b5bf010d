/*
 * Shows a single Article in a detail screen. newInstance packs the article into the fragment's
 * arguments, and onViewCreated reads it back under the same key. It then either fills the view
 * through updateUI or leaves the screen when the article is missing. updateUI hides empty sections
 * and wires two clicks: one flips and persists keepIt, the other opens the article link. The
 * binding is set in onCreateView, so it exists before any of this runs.
 */
package fr.seltavio.magouest

import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope

import fr.seltavio.magouest.api.magouest.Article
import fr.seltavio.magouest.databinding.LemagNewsFicheBinding
import fr.seltavio.magouest.toolbox.loadImageFromStorage

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MagouestArticleFragment : Fragment() {

	/**
	 * Assigned in onCreateView, so reading it earlier throws.
	 */
	private lateinit var binding: LemagNewsFicheBinding

	override fun onCreateView(inflater: LayoutInflater,	container: ViewGroup?, savedInstanceState: Bundle?)
	: View {
		binding = LemagNewsFicheBinding.inflate(inflater ,container, false)
		return binding.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// The key must match the one written by newInstance, and this two-argument overload needs
		// API level 33.
		val article = requireArguments().getParcelable("article", Article::class.java)

		if (article != null) {
			updateUI(article)
		} else {
			Toast.makeText(requireContext(), "Article non disponible", Toast.LENGTH_SHORT).show()
			// Leaves this screen rather than showing an empty layout.
			parentFragmentManager.popBackStack()
		}
	}


	private fun updateUI(article: Article) {
		binding.itemTitle.text = article.title
		binding.itemCategory.text = article.category
		binding.itemPresentation.text = article.information
		binding.itemAuthor.text = article.author

		if (!article.content.isNullOrEmpty()) {
			binding.itemContent.visibility = View.VISIBLE
			binding.itemContent.text = article.content
		} else {
			binding.itemContent.visibility = View.GONE
		}

		// There is no else branch here, so an unsaved article keeps the layout's default tint
		// until the first click.
		if (article.keepIt) {
			binding.itemKeep.foregroundTintList = ColorStateList.valueOf(
				ContextCompat.getColor(requireContext(), R.color.colorPrimary)
			)
		}

		// Toggles the saved state, persists it and updates the keep icon tint
		binding.itemKeep.setOnClickListener{
			viewLifecycleOwner.lifecycleScope.launch{
				// The flag is flipped before the write so the stored row holds the new state, and
				// the tint below follows that same value. The write runs on IO; the tint is set
				// back on the main thread, and not at all once the view is gone.
				article.keepIt = !article.keepIt
				// The context is taken on the main thread so the IO block does not call into the
				// fragment.
				val context = requireContext()
				withContext(Dispatchers.IO) { article.updateInDatabase(context) }
				if (article.keepIt) {
					binding.itemKeep.foregroundTintList = ColorStateList.valueOf(
						ContextCompat.getColor(requireContext(), R.color.colorPrimary)
					)
				} else {
					binding.itemKeep.foregroundTintList = null
				}
			}
		}

		if (!article.link.isNullOrEmpty()) {
			if (!article.linkText.isNullOrEmpty()) {
				binding.itemLink.text = article.linkText
			}else{
				// This fallback label is used when a link exists but has no text of its own.
				binding.itemLink.text = "En savoir plus"
			}
			binding.itemLink.setOnClickListener {
				val intent = Intent(Intent.ACTION_VIEW, Uri.parse(article.link))
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
				startActivity(intent)
			}
			binding.itemLink.visibility = View.VISIBLE
		} else {
			binding.itemLink.visibility = View.GONE
		}

		val visual = article.visual
		// image is null when there is no visual, when the fragment has no context, or when loading
		// yields null, and each of these cases shows the default icon.
		val image = if (visual != null) {
			context?.let { loadImageFromStorage(it, visual) }
		} else {
			null
		}
		if (image != null) {
			binding.itemVisual.setImageBitmap(image)
		} else {
			binding.itemVisual.setImageResource(R.mipmap.ic_cdo_foreground)
		}
	}

	companion object {
		fun newInstance(article: Article): MagouestArticleFragment {
			val fragment = MagouestArticleFragment()
			val bundle = Bundle()
			bundle.putParcelable("article", article)
			fragment.arguments = bundle
			return fragment
		}
	}
}

/*
 * Shows articles as cards in a RecyclerView. A submitted list is diffed by ArticleDiffCallback,
 * and each bound card gets its title, its category, a tint chosen from ktg, and either the stored
 * visual or a default icon. A tap passes the card's Article to the onClick given by the caller.
 */
package fr.seltavio.magouest.api.magouest

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import fr.seltavio.magouest.R
import fr.seltavio.magouest.databinding.LemagNewsCardBinding
import fr.seltavio.magouest.toolbox.getCategoryBackgroundColor
import fr.seltavio.magouest.toolbox.loadImageFromStorage

class ArticleAdapter(
    private val context: Context,
    private val onClick: (Article) -> Unit
): ListAdapter<Article, ArticleAdapter.ViewHolder>(ArticleDiffCallback()) {
    /**
     * attachToParent is false because the RecyclerView adds the card view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = LemagNewsCardBinding.inflate(LayoutInflater.from(parent.context), parent,
            false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.binding.itemTitle.text = item.title
        holder.binding.itemCategory.text = item.category
        // getCategoryBackgroundColor picks the colour resource from ktg, and ContextCompat
        // resolves it through the adapter's context.
        holder.binding.itemCategory.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, getCategoryBackgroundColor(item.ktg))
        )
        if (!item.visual.isNullOrEmpty()) {
            // loadImageFromStorage runs on the main thread on every bind, with visual as its
            // argument. The isNullOrEmpty check above makes the !! hold.
            holder.binding.itemVisual.setImageBitmap(loadImageFromStorage(context, item.visual!!))
        } else {
            // Recycled holders keep the previous bitmap unless it is reset here.
            holder.binding.itemVisual.setImageResource(R.mipmap.ic_cdo_foreground)
        }
        // Set again on every bind so a recycled holder passes its current article.
        holder.binding.cardItem.setOnClickListener { onClick(item) }
    }

    class ViewHolder(val binding: LemagNewsCardBinding): RecyclerView.ViewHolder(binding.root)
}

/*
 * Tells the ArticleAdapter's ListAdapter which cards hold the same article, and which need
 * rebinding because a field of that article changed.
 */
package fr.seltavio.magouest.api.magouest

import androidx.recyclerview.widget.DiffUtil

class ArticleDiffCallback : DiffUtil.ItemCallback<Article>() {
    // Same reference means the same article, even if some fields changed.
    override fun areItemsTheSame(oldItem: Article, newItem: Article): Boolean {
        return oldItem.reference == newItem.reference
    }

    override fun areContentsTheSame(oldItem: Article, newItem: Article): Boolean {
        return oldItem == newItem
    }
}

/*
 * Lets a ListAdapter of events keep a row in place across list updates and rebind it only when a
 * field differs.
 */
package fr.seltavio.magouest.api.agenda

import androidx.recyclerview.widget.DiffUtil

class EvenementDiffCallback : DiffUtil.ItemCallback<Evenement>() {
    // Same reference means the same event, even if some fields changed.
    override fun areItemsTheSame(oldItem: Evenement, newItem: Evenement): Boolean {
        return oldItem.reference == newItem.reference
    }

    override fun areContentsTheSame(oldItem: Evenement, newItem: Evenement): Boolean {
        return oldItem == newItem
    }
}

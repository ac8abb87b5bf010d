/*
 * Shows agenda events as cards in a RecyclerView. As a ListAdapter, it takes whole lists and uses
 * EvenementDiffCallback to work out which cards changed. onCreateViewHolder inflates a card, and
 * ViewHolder looks up its child views once. onBindViewHolder then fills them for each position:
 * title, a category badge tinted from ktg, a commune derived from the address, a date label and an
 * image. The detail button passes the bound event to onClick.
 */
package fr.seltavio.magouest.api.agenda

import android.content.Context
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import fr.seltavio.magouest.R
import fr.seltavio.magouest.toolbox.getEventCategoryColor
import fr.seltavio.magouest.toolbox.loadImageFromStorage

import java.time.LocalDate
import java.time.LocalDateTime
import java.time.format.DateTimeFormatter
import java.util.Locale

class EvenementAdapter(
    private val context: Context,
    private val onClick: (Evenement) -> Unit
): ListAdapter<Evenement, EvenementAdapter.ViewHolder>(EvenementDiffCallback()) {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int):
            ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.lemag_event_card, parent,
            false
            )
        return ViewHolder(view)
    }


    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        holder.itemTitle.text = item.title
        holder.itemCategory.backgroundTintList = ColorStateList.valueOf(
            ContextCompat.getColor(context, getEventCategoryColor(item.ktg)))
        holder.itemCategory.text = item.category
        // For a postal address, the last line "12345 Ville" becomes "Ville". A null address leaves
        // the text null, and an empty address gives an empty string.
        holder.itemCommune.text = if (item.isOnline) {
            "En ligne"
        } else {
            item.address
                ?.lines()
                ?.last()
                ?.replace(Regex("^\\d{5}\\s*"), "") // Removes leading 5 digits (postal code) and following whitespace
        }
        val formatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm")
        // The parse throws DateTimeParseException when datetimeStart does not follow "dd.MM.yyyy
        // HH:mm" exactly.
        val datetimeStart = LocalDateTime.parse(item.datetimeStart, formatter)
        val today = LocalDate.now()

        // Only a start day after today gets a formatted day and month. A start today, and also any
        // past start, shows "Aujourd'hui".
        val formattedDate = if (datetimeStart.toLocalDate().isAfter(today)) {
            val dateFormatter = DateTimeFormatter.ofPattern("EEE dd MMMM", Locale.FRENCH)
            var outputDate = datetimeStart.format(dateFormatter)
            if (outputDate.isNotEmpty()) {
                // French day abbreviations begin in lowercase, so only the first character is
                // uppercased.
                outputDate = outputDate[0].toString().uppercase() + outputDate.substring(1)
            }
            outputDate
        } else {
            "Aujourd'hui"
        }
        holder.itemDteref.text = formattedDate
        // Both branches set an image because recycled holders would otherwise keep the previous
        // card's picture.
        if (!item.visual.isNullOrEmpty()) {
            holder.itemVisual.setImageBitmap(loadImageFromStorage(context, item.visual!!)
            )
        } else {
            holder.itemVisual.setImageResource(R.mipmap.ic_cdo_foreground)
        }
        // The listener is replaced on every bind so it captures the item at this position, not one
        // from an earlier binding.
        holder.itemDetail.setOnClickListener { onClick(item) }
    }

    class ViewHolder(itemView: View): RecyclerView.ViewHolder(itemView) {
        val itemTitle: TextView = itemView.findViewById(R.id.itemTitle)
        val itemDteref: TextView = itemView.findViewById(R.id.itemDteref)
        val itemCommune: TextView = itemView.findViewById(R.id.itemCommune)
        val itemCategory: TextView = itemView.findViewById(R.id.itemCategory)
        val itemVisual: ImageView = itemView.findViewById(R.id.itemVisual)
        val itemDetail: MaterialButton = itemView.findViewById(R.id.itemDetail)
    }
}

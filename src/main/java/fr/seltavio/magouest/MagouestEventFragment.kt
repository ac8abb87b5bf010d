/*
 * Shows the detail card for one event. newInstance stores the event in the fragment arguments,
 * onCreateView inflates the layout binding, and onViewCreated reads the event back and passes it
 * to updateUI; if the event is missing, it shows a toast and leaves instead. updateUI fills the
 * text fields, hides rows that have no data, and attaches click listeners that open the dialer, a
 * mail app, a browser, a map and the calendar. The binding is the state shared by these steps, so
 * it must be set before updateUI runs.
 */
package fr.seltavio.magouest

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.net.toUri
import fr.seltavio.magouest.api.agenda.Evenement
import fr.seltavio.magouest.databinding.LemagEventFicheBinding
import fr.seltavio.magouest.toolbox.addEventToCalendar
import fr.seltavio.magouest.toolbox.loadImageFromStorage
import androidx.fragment.app.Fragment

class MagouestEventFragment : Fragment() {

    /**
     * Assigned in onCreateView, which the framework calls before onViewCreated, so updateUI can
     * use it without a check.
     */
    private lateinit var binding: LemagEventFicheBinding

    companion object {
        fun newInstance(event: Evenement): MagouestEventFragment {
            val fragment = MagouestEventFragment()
            // The key "events" must match the one read in onViewCreated, or the lookup there
            // returns null.
            val args = Bundle().apply { putParcelable("events", event) }
            fragment.arguments = args
            return fragment
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = LemagEventFicheBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // A missing or wrong-typed argument gives null here rather than throwing, which sends
        // control to the fallback branch.
        val event = requireArguments().getParcelable("events", Evenement::class.java)
        if (event != null) {
            updateUI(event)
        }
        else {
            Toast.makeText(requireContext(), "Événement non disponible", Toast.LENGTH_SHORT).show()
            // Removes this screen from the back stack, so the user does not stay on an empty card.
            parentFragmentManager.popBackStack()
        }
    }

    private fun updateUI(element: Evenement) {
        // Both null and the empty string fall back to the bundled mipmap image; any other value is
        // passed to loadImageFromStorage as a string.
        if (element.visual == "" || element.visual == null) {
            binding.itemVisual.setImageResource(R.mipmap.ic_cdo_foreground)
        }
        else {
            val image = loadImageFromStorage(requireContext(), element.visual.toString())
            binding.itemVisual.setImageBitmap(image)
        }
        val info = "Organisé par ${element.organisateur}"
        binding.itemTitle.text = element.title
        binding.itemCategory.text = element.category
        binding.itemOrganisateur.text = info
        binding.itemPresentation.text = element.information

        // Period
        if (element.period.isEmpty()) {
            // GONE removes the row from the layout, so the rows below move up when there is no
            // period.
            binding.itemPeriod.visibility = View.GONE
        }
        else {
            binding.itemPeriod.text = element.period
            binding.itemPeriod.visibility = View.VISIBLE
        }
        binding.itemDteref.text = element.dteref

        // Paf
        if (element.paf.isEmpty()) {
            binding.itemPaf.visibility = View.GONE
        } else {
            binding.itemPaf.text = element.paf
            binding.itemPaf.visibility = View.VISIBLE
        }
        binding.itemLocality.text = element.location
        binding.itemAddress.text = element.address

        // Commune
        if (element.isOnline) {
            binding.itemCommune.text = "Évènement en ligne"
        } else {
            // Keeps only the last line of the address and strips a leading five-digit code and any
            // spaces after it. For example, "3 rue X\n44000 Nantes" becomes "Nantes". A null
            // address stays null through the safe calls.
            val commune = element.address?.lines()?.last()?.replace(Regex("^\\d{5}\\s*"), "")
            binding.itemCommune.text = commune
        }

        // Phone 1
        if (element.phone1.isNullOrEmpty()) {
            binding.itemPhone1.visibility = View.GONE
        } else {
            // The listener reads phone1 when the click happens. NEW_TASK is added to the dial
            // intent even though it is started from an activity context.
            binding.itemPhone1.setOnClickListener {
                val number = element.phone1.toString()
                val intent = Intent(Intent.ACTION_DIAL, "tel:$number".toUri()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
            binding.itemPhone1.visibility = View.VISIBLE
        }

        // Phone 2
        if (element.phone2.isNullOrEmpty()) {
            binding.itemPhone2.visibility = View.GONE
        } else {
            // Works the same way as the Phone 1 listener, but uses phone2.
            binding.itemPhone2.setOnClickListener {
                val number = element.phone2.toString()
                val intent = Intent(Intent.ACTION_DIAL, "tel:$number".toUri()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
            binding.itemPhone2.visibility = View.VISIBLE
        }

        // Email
        if (element.email.isNullOrEmpty()) {
            binding.itemEmail.visibility = View.GONE
        } else {
            binding.itemEmail.setOnClickListener {
                val email = element.email.toString()
                // SENDTO with a mailto URI matches only apps that handle email. When none is
                // installed, the catch below shows a toast instead of letting the exception
                // escape.
                val intent = Intent(Intent.ACTION_SENDTO, "mailto:$email".toUri())
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), "Aucune application de messagerie installée", Toast.LENGTH_SHORT).show()
                }
            }
            binding.itemEmail.visibility = View.VISIBLE
        }

        // Site web
        if (element.link.isNullOrEmpty()) {
            // INVISIBLE keeps the link view's space in the layout, unlike the GONE used for the
            // rows above.
            binding.itemLink.visibility = View.INVISIBLE
        } else {
            binding.itemLink.setOnClickListener {
                val intent = Intent(Intent.ACTION_VIEW, element.link.toUri()).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                }
                startActivity(intent)
            }
            binding.itemLink.visibility = View.VISIBLE
        }
        // A coordinate of exactly 0.0 counts as absent, just like null, so the map button is
        // hidden.
        if (element.gpsLat == null || element.gpsLat == 0.0 ||
            element.gpsLng == null || element.gpsLng == 0.0) {
            binding.itemMap.visibility = View.INVISIBLE
        }
        else {
            binding.itemMap.visibility = View.VISIBLE
            binding.itemMap.setOnClickListener {
                val lat = element.gpsLat
                val lng = element.gpsLng
                val label = element.location

                // For lat 47.2, lng -1.55 and location "Salle", this builds
                // geo:47.2,-1.55?q=47.2,-1.55(Salle). The part in parentheses becomes the pin
                // label.
                val uri = "geo:$lat,$lng?q=$lat,$lng($label)".toUri()

                val intent = Intent(Intent.ACTION_VIEW, uri).apply {
                    // Restricting the intent to the Google Maps package means that, if that app is
                    // missing, an ActivityNotFoundException is raised and handled below.
                    setPackage("com.google.android.apps.maps")
                }
                try {
                    startActivity(intent)
                } catch (e: ActivityNotFoundException) {
                    Toast.makeText(requireContext(), "Google Maps n'est pas installé", Toast.LENGTH_SHORT).show()
                }
            }
        }
        // Agenda
        binding.itemKeep.setOnClickListener {
            // The context is taken when the click happens, not when the listener is set up.
            val context = requireContext()
            addEventToCalendar(context, element)
        }
    }

}

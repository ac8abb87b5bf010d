/*
 * Supplies a ViewPager2 with the three agenda form pages, creating a new fragment for positions 0
 * to 2 and throwing for any other position.
 */
package fr.seltavio.magouest.forms.agenda

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class AgendaPostAdapter(fragment: Fragment) :
    FragmentStateAdapter(fragment) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AgendaPostInformation()
            1 -> AgendaPostPresentation()
            2 -> AgendaPostInfoline()
            else -> throw IllegalArgumentException("Invalid position: $position")
        }
    }
}

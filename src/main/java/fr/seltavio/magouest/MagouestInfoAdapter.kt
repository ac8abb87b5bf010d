/*
 * Supplies a ViewPager2 with three fixed pages: CdoInfoFragment, MagouestInfoFragment and
 * AgendaInfoFragment; any other position falls back to CdoInfoFragment.
 */
package fr.seltavio.magouest

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class MagouestInfoAdapter (activity: FragmentActivity)
    : FragmentStateAdapter(activity)
{
    /**
     * This count must match the positions handled in createFragment.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return when(position) {
            0 -> CdoInfoFragment()
            1 -> MagouestInfoFragment()
            2 -> AgendaInfoFragment()
            else -> CdoInfoFragment()
        }
    }
}

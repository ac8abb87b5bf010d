/*
 * Passes the DAO's observable list of all events through to callers unchanged.
 */
package fr.seltavio.magouest.api.agenda

import androidx.lifecycle.LiveData

class EvenementRepository(private val evenementDao: EvenementDAO) {
    fun getItems(): LiveData<List<Evenement>> {
        return evenementDao.getAllItems()
    }

}

/*
 * Holds the events LiveData, fetched once from the repository when the ViewModel is built.
 */
package fr.seltavio.magouest.api.agenda

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

class EvenementViewModel(repository: EvenementRepository) : ViewModel() {
    val evenements: LiveData<List<Evenement>> = repository.getItems()
}

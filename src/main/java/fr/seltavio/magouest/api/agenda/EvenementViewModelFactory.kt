/*
 * Lets ViewModelProvider build EvenementViewModel with a repository argument. A requested class
 * that EvenementViewModel cannot be assigned to is rejected with IllegalArgumentException.
 */
package fr.seltavio.magouest.api.agenda

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class EvenementViewModelFactory(private val repository: EvenementRepository) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(EvenementViewModel::class.java)) {
            @Suppress("UNCHECKED_CAST")
            return EvenementViewModel(repository) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class")
    }
}

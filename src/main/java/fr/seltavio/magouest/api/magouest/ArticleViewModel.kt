/*
 * Exposes the repository's article Flow to the UI. The Flow is obtained once, when the view model
 * is created.
 */
package fr.seltavio.magouest.api.magouest

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.Flow

class ArticleViewModel(repository: ArticleRepository) : ViewModel() {
    /**
     * Cold Flow: each collector runs the query and gets a new list after every change to the table.
     */
    val articles: Flow<List<Article>> = repository.getItems()
}

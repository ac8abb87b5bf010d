/*
 * Passes the DAO's article Flow on unchanged to the view model.
 */
package fr.seltavio.magouest.api.magouest

import kotlinx.coroutines.flow.Flow

class ArticleRepository(private val articleDao: ArticleDAO) {
    fun getItems(): Flow<List<Article>> {
        return articleDao.getAllItems()
    }
}

/*
 * Declares the article queries that Room implements in ArticleDAO_Impl: a Flow of all articles, a
 * batch insert that replaces clashes, a full wipe and a single-row update.
 */
package fr.seltavio.magouest.api.magouest

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface ArticleDAO {
    /**
     * Newest first; articles without a publication date come last.
     */
    @Query("SELECT * FROM articles ORDER BY published DESC")
    fun getAllItems(): Flow<List<Article>>

    /**
     * An incoming article with an existing reference overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(articles: List<Article>)

    /**
     * Removes every article whatever its keepIt value.
     */
    @Query("DELETE FROM articles")
    fun cleanArticles()

    /**
     * Finds the row by its primary key, reference. An article that is not stored changes nothing.
     */
    @Update
    fun updateItem(item: Article)
}

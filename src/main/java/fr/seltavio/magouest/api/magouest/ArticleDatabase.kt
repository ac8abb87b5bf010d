/*
 * Room database holding only the articles table, opened as one instance per process through
 * getInstance, which callers use instead of building their own.
 */
package fr.seltavio.magouest.api.magouest

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Article::class], version = 1, exportSchema = false)
abstract class ArticleDatabase : RoomDatabase() {
    abstract fun articleDao(): ArticleDAO

    companion object {
        /**
         * Volatile lets other threads see a fully built instance without taking the lock.
         */
        @Volatile
        private var instance: ArticleDatabase? = null

        /**
         * The first call builds the database and later calls return it. The builder here registers
         * no migrations.
         */
        fun getInstance(context: Context): ArticleDatabase {
            return instance ?: synchronized(this) {
                // Checked again under the lock, in case another thread built it meanwhile.
                instance?.let { return it }
                // The application context keeps the cached database from holding an Activity.
                val newInstance = Room.databaseBuilder(
                    context.applicationContext,
                    ArticleDatabase::class.java,
                    "article_database"
                ).build()
                instance = newInstance
                newInstance
            }
        }
    }
}

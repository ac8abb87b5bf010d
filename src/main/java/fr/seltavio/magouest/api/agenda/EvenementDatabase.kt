/*
 * Declares the Room database that holds the Evenement entity at schema version 1. It hands out one
 * shared instance per process, built lazily from the application context so that no activity is
 * held by it.
 */
package fr.seltavio.magouest.api.agenda

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [Evenement::class], version = 1, exportSchema = false)
abstract class EvenementDatabase : RoomDatabase() {
    abstract fun evenementDao(): EvenementDAO

    companion object {
        @Volatile
        private var instance: EvenementDatabase? = null

        fun getInstance(context: Context): EvenementDatabase {
            // The volatile read lets later calls skip the lock once the instance is set, so only
            // the first callers contend for it.
            return instance ?: synchronized(this) {
                // Checked again under the lock, in case another thread built it meanwhile.
                instance?.let { return it }
                val newInstance = Room.databaseBuilder(
                    context.applicationContext,
                    EvenementDatabase::class.java,
                    "evenement_database"
                ).build()
                instance = newInstance
                newInstance
            }
        }
    }
}

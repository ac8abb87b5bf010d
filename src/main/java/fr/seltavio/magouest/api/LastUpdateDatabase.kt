package fr.seltavio.magouest.api

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [LastUpdate::class], version = 1, exportSchema = false)
abstract class LastUpdateDatabase : RoomDatabase() {
    abstract fun lastupdateDao(): LastUpdateDAO

    companion object {
        @Volatile
        private var INSTANCE: LastUpdateDatabase? = null

        fun getInstance(context: Context): LastUpdateDatabase {
            // The volatile read skips locking once an instance exists; building happens under the
            // companion's lock, after checking again that no other thread built it meanwhile.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps this long-lived singleton from holding on to the
                // caller's Activity or Service.
                INSTANCE ?: Room.databaseBuilder(
                    context.applicationContext,
                    LastUpdateDatabase::class.java,
                    "lastupdate_database"
                ).build().also { INSTANCE = it }
            }
        }
    }
}

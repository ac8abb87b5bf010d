/*
 * Room access to lastupdate rows. Saving replaces any row with the same uuid, and a lookup returns
 * null when no row exists.
 */
package fr.seltavio.magouest.api

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface LastUpdateDAO {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun updateLastUpdate(lastUpdate: LastUpdate)

    @Query("SELECT * FROM lastupdate WHERE uuid = :uuid")
    fun getLastUpdate(uuid: String): LastUpdate?
}

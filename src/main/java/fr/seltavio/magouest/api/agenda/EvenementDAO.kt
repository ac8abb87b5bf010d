/*
 * Declares the Room queries on the agenda table. They cover a LiveData read sorted by start date,
 * a bulk insert, a single-row update, and deletes of all rows or of listed rows.
 */
package fr.seltavio.magouest.api.agenda

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update

@Dao
interface EvenementDAO {
    // datetimeStart is "dd.MM.yyyy HH:mm": the order key is rebuilt as year, month, day, time.
    @Query("SELECT * from agenda ORDER BY substr(datetimeStart, 7, 4) || substr(datetimeStart, 4, 2) || substr(datetimeStart, 1, 2) || substr(datetimeStart, 12) ASC")
    fun getAllItems(): LiveData<List<Evenement>>

    /**
     * A row whose reference already exists is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(evenements: List<Evenement>)

    @Query("DELETE FROM agenda")
    fun deleteAll()

    @Update
    fun updateItem(item: Evenement)

    /**
     * This overload deletes only the rows whose reference matches one of the given events.
     */
    @Delete
    fun deleteAll(evenements: List<Evenement>)
}

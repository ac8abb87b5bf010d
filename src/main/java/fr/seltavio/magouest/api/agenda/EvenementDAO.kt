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
    @Query("SELECT * from agenda ORDER BY datetimeStart ASC")
    fun getAllItems(): LiveData<List<Evenement>>

    /**
     * An incoming event with an existing reference overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(evenements: List<Evenement>)

    @Query("DELETE FROM agenda")
    fun deleteAll()

    @Update
    fun updateItem(item: Evenement)

    /**
     * Deletes only the rows whose reference matches. The no-argument overload empties the table.
     */
    @Delete
    fun deleteAll(evenements: List<Evenement>)
}

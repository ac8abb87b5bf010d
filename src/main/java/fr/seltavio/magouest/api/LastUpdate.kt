/*
 * Room entity holding one last-update timestamp per uuid, with uuid as the primary key.
 */
package fr.seltavio.magouest.api

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "lastupdate")
data class LastUpdate(
    @PrimaryKey
    @ColumnInfo(name = "uuid")
    val uuid: String,

    @ColumnInfo(name = "last_update")
    val lastUpdate: Long,
)

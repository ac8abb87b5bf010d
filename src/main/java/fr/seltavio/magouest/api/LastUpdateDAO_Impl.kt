/*
 * Implements LastUpdateDAO with blocking calls on the given RoomDatabase. Writes go through one
 * insert adapter built in init, whose INSERT OR REPLACE binds uuid and last_update by position.
 * Reads prepare the select, bind the uuid and map the single matching row, if there is one.
 */
package fr.seltavio.magouest.api

import androidx.room.EntityInsertAdapter
import androidx.room.RoomDatabase
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.performBlocking
import androidx.sqlite.SQLiteStatement
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName",
    "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER")
public class LastUpdateDAO_Impl(
  __db: RoomDatabase,
) : LastUpdateDAO {
  private val __db: RoomDatabase

  private val __insertAdapterOfLastUpdate: EntityInsertAdapter<LastUpdate>
  init {
    this.__db = __db
    this.__insertAdapterOfLastUpdate = object : EntityInsertAdapter<LastUpdate>() {
      // OR REPLACE overwrites the row that has the same uuid instead of failing on the primary
      // key.
      protected override fun createQuery(): String = "INSERT OR REPLACE INTO `lastupdate` (`uuid`,`last_update`) VALUES (?,?)"

      protected override fun bind(statement: SQLiteStatement, entity: LastUpdate) {
        statement.bindText(1, entity.uuid)
        statement.bindLong(2, entity.lastUpdate)
      }
    }
  }

  /**
   * Runs as a write inside a transaction, so the replace is applied as one step.
   */
  public override fun updateLastUpdate(lastUpdate: LastUpdate): Unit = performBlocking(__db, false,
      true) { _connection ->
    __insertAdapterOfLastUpdate.insert(_connection, lastUpdate)
  }

  public override fun getLastUpdate(uuid: String): LastUpdate? {
    val _sql: String = "SELECT * FROM lastupdate WHERE uuid = ?"
    // Read-only, and run outside a transaction.
    return performBlocking(__db, true, false) { _connection ->
      val _stmt: SQLiteStatement = _connection.prepare(_sql)
      try {
        var _argIndex: Int = 1
        _stmt.bindText(_argIndex, uuid)
        // Columns are looked up by name, and the lookup throws if the table lacks them.
        val _columnIndexOfUuid: Int = getColumnIndexOrThrow(_stmt, "uuid")
        val _columnIndexOfLastUpdate: Int = getColumnIndexOrThrow(_stmt, "last_update")
        val _result: LastUpdate?
        if (_stmt.step()) {
          val _tmpUuid: String
          _tmpUuid = _stmt.getText(_columnIndexOfUuid)
          val _tmpLastUpdate: Long
          _tmpLastUpdate = _stmt.getLong(_columnIndexOfLastUpdate)
          _result = LastUpdate(
            uuid = _tmpUuid,
            lastUpdate = _tmpLastUpdate,
          )
        } else {
          _result = null
        }
        _result
      } finally {
        // The statement is closed even when binding or reading throws.
        _stmt.close()
      }
    }
  }

  public companion object {
    /**
     * Both fields are String and Long, so no type converters are needed.
     */
    public fun getRequiredConverters(): List<KClass<*>> = emptyList()
  }
}

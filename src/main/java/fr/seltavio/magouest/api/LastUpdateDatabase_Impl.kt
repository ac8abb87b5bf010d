/*
 * Room database backing LastUpdateDatabase, with a single lastupdate table at schema version 1.
 * The open delegate creates and drops the tables, starts invalidation tracking on each open and
 * checks the live schema against the entity's expected shape. The DAO is built lazily and shared,
 * and there are no converters, auto-migration specs or auto-migrations.
 */
package fr.seltavio.magouest.api

import androidx.room.InvalidationTracker
import androidx.room.RoomOpenDelegate
import androidx.room.migration.AutoMigrationSpec
import androidx.room.migration.Migration
import androidx.room.util.TableInfo
import androidx.room.util.TableInfo.Companion.read
import androidx.room.util.dropFtsSyncTriggers
import androidx.sqlite.SQLiteConnection
import androidx.sqlite.execSQL
import kotlin.reflect.KClass

@Suppress("CAST_NEVER_SUCCEEDS", "UNCHECKED_CAST", "LocalVariableName",
    "REDUNDANT_PROJECTION", "RemoveExplicitTypeArguments", "UNUSED_ANONYMOUS_PARAMETER")
public class LastUpdateDatabase_Impl : LastUpdateDatabase() {
  /**
   * Built on the first lastupdateDao call, and the same instance is returned afterwards.
   */
  private val _lastUpdateDAO: Lazy<LastUpdateDAO> = lazy {
    LastUpdateDAO_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 matches the @Database version, and the first string is the value written into
    // room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "f3b9a8d845b6109ca453e3bb0b3d7eef", "f703e2b0e885b2166523297a565a4d4e") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // IF NOT EXISTS lets this run against a file that already holds the tables without
        // failing.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `lastupdate` (`uuid` TEXT NOT NULL, `last_update` INTEGER NOT NULL, PRIMARY KEY(`uuid`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE with a fixed id keeps a single master row however often this runs.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'f3b9a8d845b6109ca453e3bb0b3d7eef')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only the entity table is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `lastupdate`")
      }

      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking on every open, so observers of lastupdate are notified of writes.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Runs before any migration step.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected table shape (uuid TEXT not null and first in the primary key,
      // last_update INTEGER not null and outside the key, no foreign keys or indices) and compares
      // it with what is read from the connection.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsLastupdate: MutableMap<String, TableInfo.Column> = mutableMapOf()
        _columnsLastupdate.put("uuid", TableInfo.Column("uuid", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY))
        _columnsLastupdate.put("last_update", TableInfo.Column("last_update", "INTEGER", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysLastupdate: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesLastupdate: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoLastupdate: TableInfo = TableInfo("lastupdate", _columnsLastupdate,
            _foreignKeysLastupdate, _indicesLastupdate)
        val _existingLastupdate: TableInfo = read(connection, "lastupdate")
        if (!_infoLastupdate.equals(_existingLastupdate)) {
          // On a mismatch, returns failure with a message listing both the expected and the found
          // table.
          return ValidationResult(false,
              """
              |lastupdate(fr.seltavio.magouest.api.LastUpdate).
              | Expected:
              |""".trimMargin() + _infoLastupdate + """
              |
              | Found:
              |""".trimMargin() + _existingLastupdate)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Tracks only the lastupdate table, with no shadow tables or views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "lastupdate")
  }

  public override fun clearAllTables() {
    // Deletes the rows of lastupdate only.
    super.performClear(false, "lastupdate")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Records the DAO's converter needs, which are an empty list.
    _typeConvertersMap.put(LastUpdateDAO::class, LastUpdateDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    // No auto-migration specs are declared, so the set is empty.
    return _autoMigrationSpecsSet
  }

  public override
      fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>, AutoMigrationSpec>):
      List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    // Returns an empty list, so a version change has no automatic migration here.
    return _autoMigrations
  }

  /**
   * Always returns the same lazily built DAO.
   */
  public override fun lastupdateDao(): LastUpdateDAO = _lastUpdateDAO.value
}

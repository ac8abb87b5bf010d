/*
 * Supplies the concrete database behind EvenementDatabase: it creates, drops and checks the single
 * agenda table, sets up change tracking on it and hands out a lazily built EvenementDAO_Impl. When
 * the file is opened, Room goes through the delegate from createOpenDelegate: createAllTables runs
 * on a fresh database, onOpen runs on each open, and onValidateSchema compares the live table with
 * the expected one. The version and first string given to the delegate must match the @Database
 * version and the identity_hash that createAllTables writes. No migrations or auto-migrations are
 * declared here, so this class supplies none for a later version.
 */
package fr.seltavio.magouest.api.agenda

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

@Suppress("UNCHECKED_CAST", "DEPRECATION")
public class EvenementDatabase_Impl : EvenementDatabase() {
  /**
   * The DAO is built on the first evenementDao call and reused afterwards; Kotlin's default lazy
   * is synchronized, so concurrent callers share one DAO.
   */
  private val _evenementDAO: Lazy<EvenementDAO> = lazy {
    EvenementDAO_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // The first string is the same value createAllTables stores as identity_hash, so the two must
    // always change together.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "fc8c9c6625453205c0c5421df98e437e", "28162cdc1660504a46ea02bc4a9f14f2") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Nullability mirrors the entity: the NOT NULL columns here are the ones onValidateSchema
        // marks as required. Because reference is the primary key, a second row with an existing
        // reference conflicts.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `agenda` (`reference` TEXT NOT NULL, `title` TEXT NOT NULL, `ktg` TEXT NOT NULL, `category` TEXT NOT NULL, `information` TEXT NOT NULL, `paf` TEXT NOT NULL, `dteref` TEXT NOT NULL, `period` TEXT NOT NULL, `organisateur` TEXT NOT NULL, `datetimeStart` TEXT NOT NULL, `datetimeEnd` TEXT NOT NULL, `isOnline` INTEGER NOT NULL, `address` TEXT, `location` TEXT, `visual` TEXT, `email` TEXT, `link` TEXT, `phone1` TEXT, `phone2` TEXT, `gpsLat` REAL, `gpsLng` REAL, PRIMARY KEY(`reference`))")
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // INSERT OR REPLACE overwrites any existing row with this id instead of failing when the
        // table is created again.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'fc8c9c6625453205c0c5421df98e437e')")
      }

      public override fun dropAllTables(connection: SQLiteConnection) {
        // Only agenda is dropped; room_master_table is left in place.
        connection.execSQL("DROP TABLE IF EXISTS `agenda`")
      }

      // Nothing further is done after creation, because createAllTables already builds every
      // table.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Starts change tracking so observed queries rerun after writes to agenda.
        internalInitInvalidationTracker(connection)
      }

      public override fun onPreMigrate(connection: SQLiteConnection) {
        // Removes any full-text-search sync triggers that Room created, before a migration changes
        // tables.
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Builds the expected agenda description column by column and compares it with what SQLite
      // reports for the open file. Any difference, such as a column's type, nullability or
      // primary-key position, fails validation, and both descriptions go into the message.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsEvenements: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // The third argument is NOT NULL, matching the CREATE statement; the fourth is the
        // column's position in the primary key, 1 for reference and 0 for every column outside the
        // key.
        _columnsEvenements.put("reference", TableInfo.Column("reference", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("ktg", TableInfo.Column("ktg", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("information", TableInfo.Column("information", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("paf", TableInfo.Column("paf", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("dteref", TableInfo.Column("dteref", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("period", TableInfo.Column("period", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("organisateur", TableInfo.Column("organisateur", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("datetimeStart", TableInfo.Column("datetimeStart", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("datetimeEnd", TableInfo.Column("datetimeEnd", "TEXT", true, 0,
            null, TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("isOnline", TableInfo.Column("isOnline", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // From address on, notNull is false, matching the nullable columns of the CREATE
        // statement; gpsLat and gpsLng are the only REAL columns.
        _columnsEvenements.put("address", TableInfo.Column("address", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("location", TableInfo.Column("location", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("visual", TableInfo.Column("visual", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("email", TableInfo.Column("email", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("link", TableInfo.Column("link", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("phone1", TableInfo.Column("phone1", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("phone2", TableInfo.Column("phone2", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("gpsLat", TableInfo.Column("gpsLat", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsEvenements.put("gpsLng", TableInfo.Column("gpsLng", "REAL", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        val _foreignKeysEvenements: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        // Both sets stay empty because agenda declares no foreign keys or indices. Adding
        // either to the entity must be reflected here.
        val _indicesEvenements: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoEvenements: TableInfo = TableInfo("agenda", _columnsEvenements,
            _foreignKeysEvenements, _indicesEvenements)
        // Reads the table's actual columns, foreign keys and indices from SQLite on this same
        // connection.
        val _existingEvenements: TableInfo = read(connection, "agenda")
        // TableInfo equality covers name, columns, foreign keys and indices, so a single differing
        // column is enough to fail validation.
        if (!_infoEvenements.equals(_existingEvenements)) {
          return ValidationResult(false, """
              |agenda(fr.seltavio.magouest.api.agenda.Evenement).
              | Expected:
              |""".trimMargin() + _infoEvenements + """
              |
              | Found:
              |""".trimMargin() + _existingEvenements)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    // Only agenda is observed; there are no shadow tables and no views.
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "agenda")
  }

  public override fun clearAllTables() {
    // false because agenda has no foreign keys to honour while clearing.
    super.performClear(false, "agenda")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // The converter list comes from EvenementDAO_Impl, so Room can check against it the converters
    // given to the builder.
    _typeConvertersMap.put(EvenementDAO::class, EvenementDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // Left empty because no auto-migration specs are declared.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    // Returns an empty list, so Room gets no automatic migrations from this class.
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same DAO, taken from the lazy field.
   */
  public override fun evenementDao(): EvenementDAO = _evenementDAO.value
}

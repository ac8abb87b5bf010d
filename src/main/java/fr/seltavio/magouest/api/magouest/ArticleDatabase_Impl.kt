/*
 * Room's concrete ArticleDatabase. It creates the articles table on first open, checks on each
 * open that the stored table matches the Article entity, and registers articles with an
 * invalidation tracker so DAO queries react to writes. articleDao hands out one lazily built
 * ArticleDAO_Impl. The identity hash passed to RoomOpenDelegate, the one written to
 * room_master_table, and the columns in createAllTables and onValidateSchema must all describe the
 * same schema, or Room rejects the existing file on open.
 */
package fr.seltavio.magouest.api.magouest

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
public class ArticleDatabase_Impl : ArticleDatabase() {
  /**
   * Built on the first articleDao call and shared afterwards; lazy's default mode synchronizes
   * that first build.
   */
  private val _articleDAO: Lazy<ArticleDAO> = lazy {
    ArticleDAO_Impl(this)
  }

  protected override fun createOpenDelegate(): RoomOpenDelegate {
    // Version 1 must match the @Database version, and the first hash must equal the one written
    // into room_master_table below.
    val _openDelegate: RoomOpenDelegate = object : RoomOpenDelegate(1,
        "ed6b4a28578b6e6b2688f6ca8be2854f", "3d28f971851365044e66dda5bed27414") {
      public override fun createAllTables(connection: SQLiteConnection) {
        // Must stay identical to the expected TableInfo in onValidateSchema.
        connection.execSQL("CREATE TABLE IF NOT EXISTS `articles` (`reference` TEXT NOT NULL, `author` TEXT NOT NULL, `category` TEXT NOT NULL, `ktg` TEXT NOT NULL, `title` TEXT NOT NULL, `link` TEXT, `like` TEXT, `linkText` TEXT, `content` TEXT, `information` TEXT NOT NULL, `visual` TEXT, `keepIt` INTEGER NOT NULL, `published` INTEGER, PRIMARY KEY(`reference`))")
        // room_master_table stores the identity hash that Room checks on later opens.
        connection.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
        // The fixed id keeps a single row, so writing the hash again replaces that row instead of
        // adding a second one.
        connection.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ed6b4a28578b6e6b2688f6ca8be2854f')")
      }

      // Drops the entity table and leaves room_master_table in place.
      public override fun dropAllTables(connection: SQLiteConnection) {
        connection.execSQL("DROP TABLE IF EXISTS `articles`")
      }

      // Nothing is seeded after the table is created.
      public override fun onCreate(connection: SQLiteConnection) {
      }

      public override fun onOpen(connection: SQLiteConnection) {
        // Lets the articles Flow rerun after each write to the table.
        internalInitInvalidationTracker(connection)
      }

      // Removes full-text sync triggers before a migration; this schema declares no full-text
      // tables.
      public override fun onPreMigrate(connection: SQLiteConnection) {
        dropFtsSyncTriggers(connection)
      }

      public override fun onPostMigrate(connection: SQLiteConnection) {
      }

      // Reads the actual articles table and compares its columns, foreign keys and indices with
      // the expected ones. Any difference fails validation, and the message contains both
      // descriptions.
      public override fun onValidateSchema(connection: SQLiteConnection): ValidationResult {
        val _columnsArticles: MutableMap<String, TableInfo.Column> = mutableMapOf()
        // Arguments are name, type, not-null, primary key position and default.
        _columnsArticles.put("reference", TableInfo.Column("reference", "TEXT", true, 1, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("author", TableInfo.Column("author", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("category", TableInfo.Column("category", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("ktg", TableInfo.Column("ktg", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("title", TableInfo.Column("title", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("link", TableInfo.Column("link", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("like", TableInfo.Column("like", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("linkText", TableInfo.Column("linkText", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("content", TableInfo.Column("content", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("information", TableInfo.Column("information", "TEXT", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("visual", TableInfo.Column("visual", "TEXT", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("keepIt", TableInfo.Column("keepIt", "INTEGER", true, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        _columnsArticles.put("published", TableInfo.Column("published", "INTEGER", false, 0, null,
            TableInfo.CREATED_FROM_ENTITY))
        // Both sets stay empty because the entity declares no foreign keys or indices. A table
        // that has an index not listed here therefore fails validation.
        val _foreignKeysArticles: MutableSet<TableInfo.ForeignKey> = mutableSetOf()
        val _indicesArticles: MutableSet<TableInfo.Index> = mutableSetOf()
        val _infoArticles: TableInfo = TableInfo("articles", _columnsArticles,
            _foreignKeysArticles, _indicesArticles)
        val _existingArticles: TableInfo = read(connection, "articles")
        // On a mismatch, Room stops the open instead of reading a table of another shape.
        if (!_infoArticles.equals(_existingArticles)) {
          return ValidationResult(false, """
              |articles(fr.seltavio.magouest.api.magouest.Article).
              | Expected:
              |""".trimMargin() + _infoArticles + """
              |
              | Found:
              |""".trimMargin() + _existingArticles)
        }
        return ValidationResult(true, null)
      }
    }
    return _openDelegate
  }

  protected override fun createInvalidationTracker(): InvalidationTracker {
    // No shadow or view tables exist, so both maps stay empty and only articles is tracked.
    val _shadowTablesMap: MutableMap<String, String> = mutableMapOf()
    val _viewTables: MutableMap<String, Set<String>> = mutableMapOf()
    return InvalidationTracker(this, _shadowTablesMap, _viewTables, "articles")
  }

  /**
   * false says the schema has no foreign keys, so the rows are deleted without handling foreign
   * key checks.
   */
  public override fun clearAllTables() {
    super.performClear(false, "articles")
  }

  protected override fun getRequiredTypeConverterClasses(): Map<KClass<*>, List<KClass<*>>> {
    val _typeConvertersMap: MutableMap<KClass<*>, List<KClass<*>>> = mutableMapOf()
    // Pairs the DAO with the converters it needs, an empty list here.
    _typeConvertersMap.put(ArticleDAO::class, ArticleDAO_Impl.getRequiredConverters())
    return _typeConvertersMap
  }

  public override fun getRequiredAutoMigrationSpecClasses(): Set<KClass<out AutoMigrationSpec>> {
    // No auto-migrations are declared, so this set and the list below stay empty.
    val _autoMigrationSpecsSet: MutableSet<KClass<out AutoMigrationSpec>> = mutableSetOf()
    return _autoMigrationSpecsSet
  }

  public override fun createAutoMigrations(autoMigrationSpecs: Map<KClass<out AutoMigrationSpec>,
      AutoMigrationSpec>): List<Migration> {
    val _autoMigrations: MutableList<Migration> = mutableListOf()
    return _autoMigrations
  }

  /**
   * Every call returns the same DAO instance.
   */
  public override fun articleDao(): ArticleDAO = _articleDAO.value
}
